/*
 * Covers GHomeExtension's static entry points on a started game: logout, role reports, bad role
 * data and the back key. Logout posts the session's user id and ticket, tells the engine
 * logouted() and hides the float icon. Each role report is a 3DES-encrypted form keyed with
 * Config.RANDOM_KEY, with from=1 for a created role and from=2 otherwise. The role details also go
 * to the GamePlus log. Results are checked through the mock server, the engine log and ShadowLog.
 */
package extension.ShengQu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import com.galmera.gameplus.config.Config;
import com.galmera.gameplus.utils.DESUtil;
import com.velrizo.sdk.GHome;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import klb.android.GameEngine.GameEngineActivity;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import testsupport.Servers;

@RunWith(RobolectricTestRunner.class)
public class GHomeExtensionTest {
    /**
     * Role JSON left unclosed, so a test can add a submitType or just close it.
     */
    private static final String ROLE = "{\"roleId\":\"r1\",\"roleName\":\"Ann\",\"roleLevel\":\"3\",\"zoneName\":\"Z\",\"zoneId\":\"7\"";
    @Rule
    public final Servers servers = new Servers();

    /**
     * True when any GamePlus log line contains the text.
     */
    private static boolean logged(String text) {
        return ShadowLog.getLogsForTag("GamePlus").stream().anyMatch(item -> item.msg.contains(text));
    }

    @Test
    public void logoutTellsServerAndEngineAndHidesFloatIcon() {
        Servers.startGame();
        Servers.login();
        GHomeExtension.Logout();
        Servers.until(() -> Servers.engine().contains("logouted()"));
        List<RecordedRequest> logouts = servers.to("/v1/account/logout");
        assertEquals(1, logouts.size());
        // The body is exactly the login's user id and ticket.
        assertEquals("userid=u1&ticket=t1", logouts.get(0).getBody().readUtf8());
        assertTrue(logged("showFloatIconUI() ->show=false"));
    }

    @Test
    public void roleIsReportedAsCreatedOrLevelledUpAndKeptForPay() throws Exception {
        Servers.startGame();
        Servers.login();
        GHomeExtension.GHomeExData(ROLE + ",\"submitType\":\"createRole\"}");
        GHomeExtension.GHomeExData(ROLE + "}");
        // The two reports may arrive in either order, so the decrypted bodies are sorted before
        // comparing.
        Servers.until(() -> servers.to("/v1/account/reportRole").size() == 2);
        List<String> bodies = new ArrayList<>();
        for (RecordedRequest report : servers.to("/v1/account/reportRole")) {
            // Decrypted with the current session key.
            bodies.add(DESUtil.des3decrypt(report.getBody().readUtf8(), Config.RANDOM_KEY));
        }
        Collections.sort(bodies);
        assertEquals(Arrays.asList("roleName=Ann&level=3&from=1&areaId=7", "roleName=Ann&level=3&from=2&areaId=7"), bodies);
        assertTrue(logged("lv=3") && logged("roleId=r1") && logged("serverName=Z"));
    }

    @Test
    public void badOrMissingRoleJsonIsRefused() {
        GameEngineActivity activity = Servers.startGame().get();
        // Bad JSON under either the data or the role key is refused with the same code.
        for (String key : new String[] {"data", "role"}) {
            // A one-element array lets the lambda store the code; 0 means no answer yet.
            int[] result = {0};
            GHome.getInstance().doExtend(activity, 1003, Collections.singletonMap(key, "not json"),
                    (code, message, data) -> result[0] = code);
            Servers.until(() -> result[0] != 0);
            assertEquals(-10869612, result[0]);
        }
    }

    @Test
    public void backKeyExitsThroughTheChannel() {
        GameEngineActivity activity = Servers.startGame().get();
        SecurityManager previous = System.getSecurityManager();
        // Allows everything but turns System.exit into an exception, so the exit can be seen
        // without ending the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            SecurityException exit = assertThrows(SecurityException.class, () -> {
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                // The back handling runs through posted main-looper work, so the looper is idled
                // inside the lambda.
                shadowOf(Looper.getMainLooper()).idle();
            });
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // The previous manager is put back even if an assertion fails.
            System.setSecurityManager(previous);
        }
        // The activity was also finished before the exit.
        assertTrue(activity.isFinishing());
    }
}
