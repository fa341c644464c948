package extension.ShengQu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Servers;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private Servers servers;

    @Before
    public void setUp() throws Exception {
        servers = new Servers();
    }

    @After
    public void tearDown() throws Exception {
        servers.close();
    }

    @Test
    public void loginReachesTheEngineWithTicketAndUser() {
        Servers.startGame();
        GHomeExtension.Login();
        Servers.until(() -> GHomeExtension.getInstance().IsGhomeLoginCallBack());
        GHomeExtension.getInstance().doGhomeLoginCallBack();
        assertTrue(Servers.engine().toString(), Servers.engine().contains("logined(0, 登录成功, t1, u1)"));
    }
}
