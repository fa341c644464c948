/*
 * Bridges store callbacks to logging: the lifecycle hooks only log, onSuccessQueryInventory caches
 * the queried inventory in a static field, and onPayment reads that cache to look up the bought
 * SKU's price, so the inventory query must succeed before onPayment runs or inventory is still
 * null.
 */
package klb.android.GameEngine.sdkwrapper;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import klb.android.GameEngine.PFInterface;
import klb.android.GameEngine.billing.util.Inventory;
import klb.android.GameEngine.billing.util.Purchase;

public class SDKWrapper {
    private static final String urlScheme = "sample-game://";
    private static Inventory inventory;

    public static void onCreate(Activity act) {
        Log.d("SDKWrapper", "onCreate");
    }

    public static void onNewIntent(Intent intent) {
        Log.d("SDKWrapper", "onNewIntent");
    }

    public static void onResume(Activity act) {
        Log.d("SDKWrapper", "onResume");
    }

    public static void onPayment(Purchase purchase) {
        Log.d("SDKWrapper", "onPayment");
        String user = PFInterface.getKeyChain("LOVELIVE_ID","user_id");
        // The price string "1.990000" parses to 1.99 and the cast truncates it to 1.
        int price = (int)Float.parseFloat(inventory.getSkuDetails(purchase.getSku()).getPriceAmount());
        Log.d("SDKWrapper","SKU:" + purchase.getSku() + "Package:" + purchase.getPackageName());
        Log.d("SDKWrapper","user:" + user + "price:" + price);
    }
    
    public static void onSuccessQueryInventory(Inventory inv) {
        inventory = inv;
    }
}
