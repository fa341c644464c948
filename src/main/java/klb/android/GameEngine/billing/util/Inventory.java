/*
 * Stores SKU details keyed by getSku(); adding details for an existing SKU replaces them, and an
 * unknown SKU yields null.
 */
package klb.android.GameEngine.billing.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 商店查询到的商品详情，按产品id保存
 */
public class Inventory {
    Map<String, SkuDetails> mSkuMap = new HashMap<String, SkuDetails>();

    public SkuDetails getSkuDetails(String sku) {
        return mSkuMap.get(sku);
    }

    public void addSkuDetails(SkuDetails d) {
        mSkuMap.put(d.getSku(), d);
    }
}
