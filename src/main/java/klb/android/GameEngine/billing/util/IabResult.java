/*
 * Holds a billing response code and a message; only the message has a getter, and mResponse is
 * package-private.
 */
package klb.android.GameEngine.billing.util;

/**
 * 应用内购买操作的结果：响应码和信息
 */
public class IabResult {
    int mResponse;
    String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
