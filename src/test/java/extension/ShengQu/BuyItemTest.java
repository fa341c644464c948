/*
 * Checks GHomeExtension.BuyItem, whose outcome reaches the engine as a clientControlEvent call
 * recorded by Servers.engine(). An order is placed with the Xiaomi order service. Only when the
 * channel SDK reports the money taken (the static MiCommplatform.paid flag, set by reflection) is
 * the order status queried and code 3 returned with the order data. Otherwise, and when
 * phone-state permission is missing, code 5 comes back.
 */
package extension.ShengQu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import klb.android.GameEngine.GameEngineActivity;
import testsupport.Servers;

@RunWith(RobolectricTestRunner.class)
public class BuyItemTest {
    @Rule
    public final Servers servers = new Servers();

    /**
     * Sets a private static field of the channel SDK; the test puts it back to false in finally.
     */
    private static void setChannelPaid(boolean paid) throws Exception {
        Field field = MiCommplatform.class.getDeclaredField("paid");
        field.setAccessible(true);
        field.setBoolean(null, paid);
    }

    /**
     * Waits for the engine log to grow past its size before the call, then returns its last entry,
     * the purchase answer.
     */
    private static String buy(String sku) {
        int calls = Servers.engine().size();
        GHomeExtension.BuyItem(sku, "1");
        Servers.until(() -> Servers.engine().size() > calls);
        List<String> engine = Servers.engine();
        return engine.get(engine.size() - 1);
    }

    @Test
    public void orderIsPlacedAndPaidOnlyWhenTheChannelTookTheMoney() throws Exception {
        Servers.startGame();
        Servers.login();
        // Unpaid: code 5 and no status query.
        assertEquals("clientControlEvent(5, 0, gem, 0)", buy("gem"));
        assertEquals(0, servers.to("/v1/pay/orderStatus").size());
        try {
            setChannelPaid(true);
            assertTrue(buy("gold").startsWith("clientControlEvent(3, 0, gold, {"));
        } finally {
            setChannelPaid(false);
        }
        // Index 1 is the second order, the gold one; the first was for gem.
        String order = servers.to("/v1/gchannel/third/pay/xiaomi/order").get(1).getBody().readUtf8();
        assertTrue(order.contains("productid=gold") && order.contains("userid=u1"));
        // The status query carries the order id o1.
        assertTrue(servers.to("/v1/pay/orderStatus").get(0).getBody().readUtf8().contains("orderid=o1"));
    }

    @Test
    public void withoutPhoneStatePermissionItIsAskedForAndTheBuyFails() {
        GameEngineActivity activity = Servers.startGame().get();
        // Denied after the game starts, so the check happens at purchase time.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("clientControlEvent(5, 0, gem, 0)", buy("gem"));
        // Only that permission is requested, and no order is sent.
        assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(0, servers.to("/v1/gchannel/third/pay/xiaomi/order").size());
    }
}
