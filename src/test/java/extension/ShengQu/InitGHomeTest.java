/*
 * Checks GHomeExtension's init: fetching agreements, saving the server's log switch for the next
 * start, and the forced privacy dialog set in ghome/config.json. Init answers reach the engine and
 * are read with Servers.initAnswer(n); code 0 means success and -10869610 a failed init. Agreement
 * content is fetched only on the first start here, while URLs are fetched on each. useConfig swaps
 * in a different config.json for one test.
 */
package extension.ShengQu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galmera.gameplus.dialog.AgreementOperationDialog;
import com.galmera.gameplus.log.LogDebugger;
import com.galmera.gameplus.utils.SharedPreferencesUtil;
import com.nornetia.lovelive.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import klb.android.GameEngine.GameEngineActivity;
import testsupport.Servers;

@RunWith(RobolectricTestRunner.class)
public class InitGHomeTest {
    /**
     * A config that forces the agreement dialog before init.
     */
    private static final String FORCED_AGREEMENT = "{\"orientation\":\"2\",\"needFloatWindowPermission\":\"0\",\"force_show_agreement\":\"1\"}";
    @Rule
    public final Servers servers = new Servers();
    /**
     * The game under test; tearDown closes whichever one the test left open.
     */
    private ActivityController<GameEngineActivity> game;

    @After
    public void tearDown() throws Exception {
        // Every test sets game, so tearDown can always run it through to destroy.
        game.pause().stop().destroy();
    }

    /**
     * The app reads this ghome/config.json instead of the shipped one, in this test only: Robolectric
     * reads assets from the resource APK (cached), and an asset path added later wins.
     */
    private static void useConfig(String json) throws IOException {
        // A zip named .apk holding only the config asset, deleted when the JVM exits.
        File apk = File.createTempFile("config", ".apk");
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/ghome/config.json"));
            zip.write(json.getBytes("UTF-8"));
        }
        RuntimeEnvironment.getApplication().getAssets().addAssetPath(apk.getPath());
    }

    @Test
    public void initFetchesNewAgreementsAndKeepsTheLogSettingForTheNextInit() {
        // The app config turns logging off.
        servers.ok("/v1/config/app", "{\"log_enable\":0}");
        game = Servers.startGame();
        // Code 0 followed by the success message.
        assertEquals("0初始化成功", Servers.initAnswer(1));
        assertEquals(1, servers.to("/v1/agreement/content").size());
        // The switch is saved to preferences in the background, so the test waits for
        // LOG_ENABLE_KEY to turn false.
        Servers.until(() -> !SharedPreferencesUtil.getSharedPreferencesValue(RuntimeEnvironment.getApplication(), "LOG_ENABLE_KEY", true));

        // On restart the saved switch turns the debug log off.
        game.pause().stop().destroy();
        game = Servers.startGame();
        assertFalse(LogDebugger.enabled);
        assertEquals("0初始化成功", Servers.initAnswer(2));
        // The second start asks for URLs again but not content, which stays at one request.
        assertEquals(2, servers.to("/v1/agreement/url").size());
        assertEquals(1, servers.to("/v1/agreement/content").size());
    }

    @Test
    public void agreeingToTheForcedPrivacyDialogInitialisesSoLoginWorks() throws IOException {
        useConfig(FORCED_AGREEMENT);
        game = Robolectric.buildActivity(GameEngineActivity.class).setup(); // not startGame: the dialog holds the init
        // Agreeing lets the held init finish, after which login works against the mock account.
        Servers.shownDialog(AgreementOperationDialog.class).findViewById(R.id.gl_btn_agree).performClick();
        assertEquals("0初始化成功", Servers.initAnswer(1));
        assertTrue(GHomeExtension.getInstance().IsGhomeInited());
        GHomeExtension.Login();
        assertEquals("logined(0, 登录成功, t1, u1)", Servers.loginAnswer());
    }

    @Test
    public void refusingThePrivacyDialogOrAConfigWithoutOrientationFailsInit() throws IOException {
        useConfig(FORCED_AGREEMENT);
        game = Robolectric.buildActivity(GameEngineActivity.class).setup();
        // Refusing fails init with -10869610.
        Servers.shownDialog(AgreementOperationDialog.class).findViewById(R.id.gl_btn_disagree).performClick();
        assertTrue(Servers.initAnswer(1).startsWith("-10869610"));

        // A config without orientation also fails init with the same code; across both starts the
        // URL service is asked only once.
        useConfig("{\"needFloatWindowPermission\":\"0\"}");
        game.pause().stop().destroy();
        game = Servers.startGame();
        assertTrue(Servers.initAnswer(2).startsWith("-10869610"));
        assertEquals(1, servers.to("/v1/agreement/url").size());
    }
}
