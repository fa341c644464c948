/*
 * Exercises the in-app upgrade started by GameEngineActivity and by UpgradeUtility.InitUpgrade
 * against the mock update service. A query answer with update 1 or 2 offers version 7.2.0 in a
 * dialog. Accepting downloads the APK to storage and starts the package installer for a result. An
 * optional update lets the game go on after a failed download or a cancelled install. Other tests
 * check the early stops without a network or channel metadata, and the result codes InitUpgrade
 * returns for server faults, timeouts, bad bodies, no update and removed storage.
 */
package com.ralbelio.gameplus.upgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import extension.ShengQu.GHomeExtension;
import klb.android.GameEngine.GameEngineActivity;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.Servers;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
    /**
     * Served as the download; its length is the expected final progress and its bytes the saved
     * file's contents.
     */
    private static final String APK = "PK apk bytes of version 7.2.0";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Volatile because dispatch runs on the mock server's thread while the test thread swaps the
     * reply.
     */
    private volatile MockResponse queryReply;     // when set, the update service answers with it
    @Rule
    public final Servers servers = new Servers() {
        @Override
        public MockResponse dispatch(RecordedRequest request) {
            // Read once into a local so the check and the return use the same reply even if the
            // field changes meanwhile.
            MockResponse reply = queryReply;
            return reply != null && pathOf(request).equals("/update/query") ? reply : super.dispatch(request);
        }
    };

    /**
     * Sets the network the app sees; null means no active network.
     */
    private void network(NetworkInfo info) {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
    }

    @Test
    public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.CONNECTED));
        servers.reply("/update/query", "{\"update\":1,\"version\":\"7.2.0\",\"url\":\"http://download.example/game.apk\"}");
        servers.reply("/game.apk", APK);
        ShadowEnvironment.setExternalStorageState("mounted");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // setup runs the activity through create, start and resume, which starts the update check.
        GameEngineActivity game = Robolectric.buildActivity(GameEngineActivity.class).setup().get();

        String query = servers.to("/update/query").get(0).getRequestLine();
        // The query carries package, app version, channel and app key as URL parameters.
        assertTrue(query, query.contains("?package=com.nornetia.lovelive&version=7.1.3&channel=G14&appkey=YOUR_APPLICATION_KEY"));
        // Accepting the offer starts the download.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The download runs in the background, so the test waits for the installer to be started.
        Servers.until(() -> shadowOf(game).peekNextStartedActivityForResult() != null);

        // Once done, the progress dialog is dismissed and its progress equals the APK's byte
        // count, here the length of APK.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertFalse(progress.isShowing());
        assertEquals(APK.length(), progress.getProgress());
        // The installer is started for a result, as a VIEW of a file URI with the APK MIME type.
        Intent install = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("file", install.getData().getScheme());
        assertArrayEquals(APK.getBytes(), Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }

    /** Starts the game offered an optional update and accepts it. */
    private GameEngineActivity acceptOptionalUpdate() {
        // Clears the static GHomeExtension instance so its state from an earlier test doesn't
        // carry over.
        ReflectionHelpers.setStaticField(GHomeExtension.class, "_instance", null);
        // No /game.apk reply is registered here, so unless the caller adds one the download fails.
        servers.reply("/update/query", "{\"update\":2,\"version\":\"7.2.0\",\"url\":\"http://download.example/game.apk\"}");
        ShadowEnvironment.setExternalStorageState("mounted");
        GameEngineActivity game = Robolectric.buildActivity(GameEngineActivity.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return game;
    }

    @Test
    public void aFailedOptionalDownloadLetsTheGameGoOn() {
        acceptOptionalUpdate();
        // The upgrade counts as finished once the download fails, and the dialog is gone.
        Servers.until(() -> GHomeExtension.getInstance().IsUpgadeFinished());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anOptionalUpdateDeclinedAtTheInstallerLetsTheGameGoOn() {
        servers.reply("/game.apk", APK);
        GameEngineActivity game = acceptOptionalUpdate();
        // While the installer is open the upgrade is not finished; a cancelled result from it
        // finishes it.
        Servers.until(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
        assertFalse(GHomeExtension.getInstance().IsUpgadeFinished());
        shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(GHomeExtension.getInstance().IsUpgadeFinished());
    }

    @Test
    public void withoutNetworkTheUpgradeFinishesWithAToast() {
        // No active network: the check stops before any query, with a toast.
        network(null);
        Servers.startGame();
        assertTrue(ShadowToast.showedToast("您的网络好像有点问题。"));
        assertTrue(servers.to("/update/query").isEmpty());
    }

    @Test
    public void withoutChannelPackagingInfoTheUpgradeFinishesWithAToast() {
        // Removes the channel entry from the app's manifest metadata as the package manager
        // reports it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("APPLICATION_CHANNEL");
        Servers.startGame();
        assertTrue(ShadowToast.showedToast("获取渠道打包信息失败"));
        assertTrue(servers.to("/update/query").isEmpty());
    }

    @Test
    public void theCheckAnswersNoUpdateOrTheErrorCodeOfItsFault() {
        ShadowEnvironment.setExternalStorageState("mounted");
        // Each call blocks and returns a code: a 500 gives 4.
        queryReply = new MockResponse().setResponseCode(500);
        assertEquals(4, UpgradeUtility.InitUpgrade(app, 6000));
        // A 1-second header delay against 300 as the second argument also gives 4, the same as a
        // server error.
        queryReply = new MockResponse().setBody("{\"update\":0}").setHeadersDelay(1, TimeUnit.SECONDS);
        assertEquals(4, UpgradeUtility.InitUpgrade(app, 300));
        queryReply = new MockResponse().setBody("<html>busy</html>");
        // A body that isn't JSON gives 5.
        assertEquals(5, UpgradeUtility.InitUpgrade(app, 6000));
        queryReply = null;
        // With the override cleared, the rule's normal answer gives 0.
        assertEquals(0, UpgradeUtility.InitUpgrade(app, 6000));
        // With storage removed the result is 7.
        ShadowEnvironment.setExternalStorageState("removed");
        assertEquals(7, UpgradeUtility.InitUpgrade(app, 6000));
    }
}
