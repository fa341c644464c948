/*
 * Robolectric tests of the real-name dialog that login opens when the stubbed user endpoint
 * answers has_realInfo "0". Each test starts the game against the Servers rule's stubs, clears the
 * login flag, logs in through GHomeExtension and reads the answer as logined(code, message,
 * ticket, user id). The tests cover local input checks, the check letter typed from the keyboard,
 * a refused check, cancelling by close or back, and a reply that arrives after a cancel.
 */
package com.galmera.gameplus.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.EditText;

import com.nornetia.lovelive.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import extension.ShengQu.GHomeExtension;
import okhttp3.mockwebserver.MockResponse;
import testsupport.Servers;

@RunWith(RobolectricTestRunner.class)
public class RealNameDialogTest {
    @Rule
    public final Servers servers = new Servers();

    @Before
    public void setUp() throws Exception {
        // The ticket t1 and user_id u1 given here reappear in the successful login answer.
        servers.ok("/v1/gchannel/third/account/xiaomi/user", "{\"user_id\":\"u1\",\"ticket\":\"t1\",\"has_realInfo\":\"0\"}");
        Servers.startGame();
        GHomeExtension.ClearGHomeLoginFlag();
    }

    /** Logs in until the real-name dialog the login opens is showing. */
    private static RealNameDialog login() {
        GHomeExtension.Login();
        return Servers.shownDialog(RealNameDialog.class);
    }

    /**
     * Fills both fields and presses confirm; rejected input leaves the dialog open, so a test can
     * confirm again on the same dialog.
     */
    private static void confirm(RealNameDialog dialog, String name, String id) {
        ((EditText) dialog.findViewById(R.id.et_fill_real_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.et_fill_id)).setText(id);
        dialog.findViewById(R.id.tv_confirm_real_name).performClick();
    }

    @Test
    public void realNameIsCheckedThenSentAndAcceptedLoginCompletes() {
        servers.ok("/v1/account/realInfo", "{}");
        RealNameDialog dialog = login();
        // A blank name, an empty id and an id whose last character differs from the accepted one
        // must each be rejected locally with a toast, sending nothing to /v1/account/realInfo.
        confirm(dialog, " ", "11010519491231002X");
        confirm(dialog, "张三", "");
        confirm(dialog, "张三", "110105194912310021");
        assertTrue(ShadowToast.showedToast("真实姓名不能为空"));
        assertTrue(ShadowToast.showedToast("身份证号码不能为空"));
        assertTrue(ShadowToast.showedToast("身份证无效, 不是合法的身份证号码"));
        assertEquals(0, servers.to("/v1/account/realInfo").size());

        // Accepted input completes the login with code 0 and the stub's ticket and user id, and
        // the posted form carries the idnumber field.
        confirm(dialog, "张三", "11010519491231002X");
        assertEquals("logined(0, 实名认证通过, t1, u1)", Servers.loginAnswer());
        assertTrue(servers.to("/v1/account/realInfo").get(0).getBody().readUtf8().contains("idnumber=11010519491231002X"));
    }

    @Test
    public void theIdNumberTakesItsCheckLetterFromTheKeyboard() {
        EditText id = (EditText) login().findViewById(R.id.et_fill_id);
        id.setText("11010519491231002");
        id.setSelection(17);
        id.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_X));
        // Compared ignoring case, so the test accepts either x or X as the check letter.
        assertTrue(id.getText().toString().equalsIgnoreCase("11010519491231002X"));
    }

    @Test
    public void refusedRealNameFailsLogin() {
        servers.reply("/v1/account/realInfo", "{\"code\":2,\"message\":\"no\"}");
        confirm(login(), "张三", "11010519491231002X");
        // A reply with code 2 ends the login with -10869608 and an empty message, ticket and user
        // id.
        assertEquals("logined(-10869608, , , )", Servers.loginAnswer());
    }

    @Test
    public void closeOrBackCancelsTheLogin() {
        login().findViewById(R.id.gl_iv_close).performClick();
        assertEquals("logined(-100, , , )", Servers.loginAnswer());
        // A second login opens a fresh dialog, and the back key cancels it the same way, with
        // -100.
        login().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("logined(-100, , , )", Servers.loginAnswer());
    }

    @Test
    public void closingWhileTheCheckIsPendingAnswersOnlyTheCancel() {
        // The reply is held back for one second so the dialog can be closed while the check is
        // still pending.
        servers.reply("/v1/account/realInfo", new MockResponse().setBody("{\"code\":0,\"data\":{}}").setBodyDelay(1, TimeUnit.SECONDS));
        RealNameDialog dialog = login();
        confirm(dialog, "张三", "11010519491231002X");
        dialog.findViewById(R.id.gl_iv_close).performClick();
        assertEquals("logined(-100, , , )", Servers.loginAnswer());
        // Waits until the GamePlus log shows that the delayed reply (code:0) was handled, so the
        // final assertion sees its effects.
        Servers.until(() -> ShadowLog.getLogsForTag("GamePlus").stream().anyMatch(log -> log.msg.equals("code:0")));
        Servers.until(() -> true);
        // The late success must not set GHomeExtension's login-callback flag after the cancel was
        // answered.
        assertFalse(GHomeExtension.getInstance().IsGhomeLoginCallBack());
    }
}
