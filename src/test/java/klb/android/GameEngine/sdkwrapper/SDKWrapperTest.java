/*
 * Checks what SDKWrapper.onPayment logs for a purchase: the SKU and package from the Purchase
 * JSON, the user id read from the LOVELIVE_ID preferences and a price taken from the inventory
 * given earlier through onSuccessQueryInventory.
 */
package klb.android.GameEngine.sdkwrapper;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import klb.android.GameEngine.billing.util.Inventory;
import klb.android.GameEngine.billing.util.Purchase;
import klb.android.GameEngine.billing.util.SkuDetails;
import testsupport.Servers;

@RunWith(RobolectricTestRunner.class)
public class SDKWrapperTest {
    @Rule
    public final Servers servers = new Servers();

    @Test
    public void paymentLogsTheStorePriceAndTheUserFromTheKeyChain() throws Exception {
        Servers.startGame();
        // commit writes synchronously, so the id is stored before onPayment runs.
        RuntimeEnvironment.getApplication().getSharedPreferences("LOVELIVE_ID", Context.MODE_PRIVATE)
                .edit().putString("user_id", "u1").commit();
        Inventory inventory = new Inventory();
        inventory.addSkuDetails(new SkuDetails("{\"productId\":\"gems\",\"price_amount_micros\":\"1990000\"}"));
        // Given before the payment, whose log takes its price from these details.
        SDKWrapper.onSuccessQueryInventory(inventory);
        SDKWrapper.onPayment(new Purchase("{\"productId\":\"gems\",\"packageName\":\"com.nornetia.lovelive\"}"));
        List<String> logged = new ArrayList<>();
        ShadowLog.getLogsForTag("SDKWrapper").forEach(item -> logged.add(item.msg));
        // A store price of 1990000 micros, 1.99, is logged as price:1.
        assertTrue(logged.toString(), logged.containsAll(Arrays.asList(
                "onPayment", "SKU:gemsPackage:com.nornetia.lovelive", "user:u1price:1")));
    }
}
