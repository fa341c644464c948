/*
 * The start's example, run by stubs/start.sh (not by surefire): the program as its users run it,
 * under Robolectric. The manifest brings up GHomeApplication and GameEngineActivity on a device
 * with an ANDROID_ID, READ_PHONE_STATE granted, external storage mounted and a Wi-Fi network; this class then
 * plays the game engine's part and no more: GHomeExtension.Login (polling IsGhomeLoginCallBack /
 * doGhomeLoginCallBack as the engine does each frame), GetProducts, GHomeExData, BuyItem and
 * Logout. The game's servers are the stand-in stubs/server/GameServers.java, reached through the
 * JVM proxy setting; the engine's native side is the stand-in libGameEngine.so, which logs each
 * engine call with tag "GameEngine". The app's log goes to the console.
 */
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import extension.ShengQu.GHomeExtension;
import klb.android.GameEngine.GameEngineActivity;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartExample {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();      // GHomeApplication.onCreate
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2c9a1e7b3d4c60");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        ActivityController<GameEngineActivity> game = Robolectric.buildActivity(GameEngineActivity.class).setup();
        GHomeExtension ext = GHomeExtension.getInstance();
        await("SDK initialised", () -> logged("gh", "ghome init success"));

        GHomeExtension.Login();
        await("login callback", ext::IsGhomeLoginCallBack);
        ext.doGhomeLoginCallBack();
        await("engine logined(0, ...)", () -> logged("GameEngine", "logined(0,"));

        GHomeExtension.GetProducts("");
        await("engine product list (event 1)", () -> logged("GameEngine", "clientControlEvent(1, 0, ["));

        GHomeExtension.GHomeExData("{\"submitType\":\"createRole\",\"roleId\":\"r1\",\"roleName\":\"Player1\","
                + "\"roleLevel\":\"1\",\"zoneId\":\"1\",\"zoneName\":\"Area 1\"}");
        await("role reported", () -> logged("GamePlus", "角色信息上报成功"));

        GHomeExtension.BuyItem("gem_60", "1");
        await("channel pay answered unpaid", () -> logged("GamePlus", "pay response code = -18004"));
        await("engine buy result (event 5)", () -> logged("GameEngine", "clientControlEvent(5, 0, gem_60"));

        GHomeExtension.Logout();
        await("engine logouted()", () -> logged("GameEngine", "logouted("));
        game.pause().stop().destroy();
    }

    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg != null && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the main looper, as the app's background replies post to it, until done: 20 s at most,
     * since the first calls still load and instrument classes.
     */
    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                System.out.println("[start] " + what);
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("not reached: " + what);
            }
            Thread.sleep(20);
        }
    }
}
