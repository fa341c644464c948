/*
 * Reports one product's payment result to the engine: event 3 with a fixed JSON body when the code
 * is 0, otherwise event 5.
 */
package extension.ShengQu;

import com.velrizo.sdk.common.IGHomeApi;

import java.util.Map;

import klb.android.GameEngine.PFInterface;

class PayCallback implements IGHomeApi.Callback
{
	public String product;
	
	/**
	 * The product id is kept so the asynchronous result can name its product.
	 */
	public PayCallback(String productId)
	{
		product = productId;
	}
	
	@Override
	public void callback(int code, String desc, Map<String, String> data)
	{
		if (code == 0)
		{
			// The body is a constant literal; nothing from desc or data is copied into it.
			PFInterface.getInstance().clientControlEvent(3,0,product,"{ \"response_data\":{\"transactionIdentifier\":\"transactionId\", \"data\":\"data\"},"
						+ "\"transactionIdentifier\":\"transactionId\","
						+ "\"data\":\"data\","
						+ "\"status_code\" : 200}");
		}
		else
		{
			PFInterface.getInstance().clientControlEvent(5,0,product,"0");
		}
	}
}
