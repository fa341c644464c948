/*
 * Parses a store purchase JSON string and keeps the original text; optString turns a missing
 * productId or packageName into an empty string, and malformed JSON makes the constructor throw
 * JSONException.
 */
package klb.android.GameEngine.billing.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一次购买，由商店返回的JSON生成
 */
public class Purchase {
    String mSku;
    String mPackageName;
    String mOriginalJson;

    public Purchase(String jsonPurchaseInfo) throws JSONException {
        mOriginalJson = jsonPurchaseInfo;
        JSONObject o = new JSONObject(mOriginalJson);
        mSku = o.optString("productId");
        mPackageName = o.optString("packageName");
    }

    public String getSku() { return mSku; }

    public String getPackageName() { return mPackageName; }
}
