/*
 * Parses one product's JSON description into fields, reading each key with optString, and rewrites
 * the micro-unit price into a decimal string with six fractional digits; the getters return the
 * stored values and toString echoes the raw JSON.
 */
package klb.android.GameEngine.billing.util;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
	String mSku;
    String mType;
    String mPrice;
    String mTitle;
    String mDescription;
    String mPriceAmount;
    String mCurrencyCode;
    String mJson;
    
    public SkuDetails(String json) throws JSONException {
    	mJson = json;
        JSONObject o = new JSONObject(mJson);
        mSku = o.optString("productId");
        mType = o.optString("type");
        mPrice = o.optString("price");
        mTitle = o.optString("title");
        mDescription = o.optString("description");
        mPriceAmount = o.optString("price_amount_micros");
        // 把微单位的价格转换成带六位小数的字符串
        String major = "0"; 
        String minor; 
        // pos counts the digits left of the decimal point; for "1990000" it is 1, giving major
        // "1", minor "990000" and "1.990000".
        int pos = mPriceAmount.length()-6;
        if(pos<=0){
            // With six or fewer digits the integer part stays "0" and the value is zero-padded, so
            // "5000" becomes "0.005000".
            minor = String.format("%06d",Integer.parseInt(mPriceAmount));
        }else{
            major = mPriceAmount.substring(0,pos);
            minor = mPriceAmount.substring(pos);
        }
        mPriceAmount = major + "." + minor;
        mCurrencyCode = o.optString("price_currency_code");
    }

    /**
     * 产品id
     */
    public String getSku() { return mSku; }
    /**
     * 产品类型
     */
    public String getType() { return mType; }
    /**
     * 价格
     */
    public String getPrice() { return mPrice; }
    /**
     * 商品的名字
     */
    public String getTitle() { return mTitle; }
    /**
     * 商品的情况介绍
     */
    public String getDescription() { return mDescription; }
    
    public String getPriceAmount() { return mPriceAmount; }

    public String getCurrencyCode() { return mCurrencyCode; }

    @Override
    public String toString() {
        return "SkuDetails:" + mJson;
    }
}
