/*
 * Robolectric tests of the channel login path: a test may change server replies, starts the game,
 * calls GHomeExtension.Login, answers any dialog shown, then reads what the engine last received
 * through Servers.loginAnswer. Each expected string holds code, message, ticket and user. The
 * login flag is static, so tearDown clears it and destroys the activity after each test.
 */
package extension.ShengQu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.galmera.gameplus.impl.BaseDialog;
import com.galmera.gameplus.impl.LoginLimitDialog;
import com.nornetia.lovelive.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import klb.android.GameEngine.GameEngineActivity;
import testsupport.Servers;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public final Servers servers = new Servers();
    /**
     * Set only by startGame; tearDown uses it unconditionally, so every test must start the game.
     */
    private ActivityController<GameEngineActivity> game;

    @After
    public void tearDown() throws Exception {
        GHomeExtension.ClearGHomeLoginFlag();
        game.pause().stop().destroy();
    }

    /** Starts the game and waits for this start's SDK init (statics outlive a test). */
    private void startGame() {
        game = Servers.startGame();
        Servers.initAnswer(1);
    }

    @Test
    public void loginReachesTheEngineWithTicketAndUser() {
        startGame();
        GHomeExtension.Login();
        // t1 and u1 come from the default xiaomi/user reply set in the Servers constructor.
        assertEquals("logined(0, 登录成功, t1, u1)", Servers.loginAnswer());
    }

    @Test
    public void activationAskedByTheServerTakesACodeAndLoginGoesOn() {
        // Replies are looked up at each request, so overriding them before Login is enough;
        // activation "1" makes the login stop at the activation dialog.
        servers.ok("/v1/gchannel/third/account/xiaomi/user", "{\"user_id\":\"u1\",\"ticket\":\"t1\",\"activation\":\"1\"}");
        servers.ok("/v1/account/activate", "{}");
        startGame();
        GHomeExtension.Login();
        BaseDialog activation = Servers.shownDialog(BaseDialog.class);
        ((EditText) activation.findViewById(R.id.gl_et_activate_code)).setText("CODE7");
        activation.findViewById(R.id.gl_btn_activate).performClick();
        assertEquals("logined(0, 激活成功, t1, u1)", Servers.loginAnswer());
        // Only the first activate request is read; its form body must hold the typed code.
        assertTrue(servers.to("/v1/account/activate").get(0).getBody().readUtf8().contains("code=CODE7"));
    }

    @Test
    public void limitAfterActivationCancelsTheLogin() {
        servers.ok("/v1/gchannel/third/account/xiaomi/user", "{\"user_id\":\"u1\",\"ticket\":\"t1\",\"activation\":\"1\"}");
        servers.ok("/v1/account/activate", "{}");
        // Servers encrypts this with Config.RANDOM_KEY on each loginLimit request; isLimit "1"
        // brings up the limit dialog, here after activation.
        servers.loginLimit = "{\"isLimit\":\"1\",\"limitMsg\":\"限时\"}";
        startGame();
        GHomeExtension.Login();
        BaseDialog activation = Servers.shownDialog(BaseDialog.class);
        ((EditText) activation.findViewById(R.id.gl_et_activate_code)).setText("CODE7");
        activation.findViewById(R.id.gl_btn_activate).performClick();
        Servers.shownDialog(LoginLimitDialog.class).findViewById(R.id.gl_btn_limit).performClick();
        assertEquals("logined(-100, , , )", Servers.loginAnswer());
    }

    @Test
    public void limitedLoginShowsTheLimitAndItsButtonCancels() {
        servers.loginLimit = "{\"isLimit\":\"1\",\"limitMsg\":\"限时\"}";
        startGame();
        GHomeExtension.Login();
        LoginLimitDialog limit = Servers.shownDialog(LoginLimitDialog.class);
        assertEquals("限时", ((TextView) limit.findViewById(R.id.gl_tv_limit_msg)).getText().toString());
        limit.findViewById(R.id.gl_btn_limit).performClick();
        assertEquals("logined(-100, , , )", Servers.loginAnswer());
    }

    @Test
    public void loginBeforeInitFailsAndInitialisesAgain() {
        // reply, unlike ok, sends this body as is, so the agreement step gets code 1; Login then
        // fails with -10869611 and starts init again, seen as a second agreement request within
        // the twenty-second wait.
        servers.reply("/v1/agreement/url", "{\"code\":1,\"message\":\"refused\"}");
        startGame();
        GHomeExtension.Login();
        assertEquals("logined(-10869611, , , )", Servers.loginAnswer());
        Servers.until(() -> servers.to("/v1/agreement/url").size() == 2);
    }
}
