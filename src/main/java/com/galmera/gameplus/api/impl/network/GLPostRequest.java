package com.galmera.gameplus.api.impl.network;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * One POST to the platform server (protocol: RequestConstant). The reply JSON {code, message, data}
 * becomes a map of Strings "code", "message" and "data" (data as JSON text, "" when absent); code 0
 * goes to onSuccess, any other code, and an I/O or JSON error (code -1), to onFailure. Both run on
 * the request's thread.
 */
public abstract class GLPostRequest {
	private final String url;
	private final String postData;
	private final String sign;

	public GLPostRequest(String url, String postData, String sign) {
		this.url = url;
		this.postData = postData;
		this.sign = sign;
	}

	protected abstract void onSuccess(Map<?, ?> map);

	protected abstract void onFailure(Map<?, ?> map);

	void execute() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("code", "-1");
		map.put("data", "");
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			conn.setRequestProperty("sign", sign);
			OutputStream out = conn.getOutputStream();
			out.write(postData.getBytes("UTF-8"));
			out.close();
			JSONObject reply = new JSONObject(new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next());
			map.put("code", String.valueOf(reply.optInt("code", -1)));
			map.put("message", reply.optString("message"));
			map.put("data", reply.optString("data"));
		} catch (Exception e) {
			map.put("message", e.toString());
		}
		if ("0".equals(map.get("code"))) {
			onSuccess(map);
		} else {
			onFailure(map);
		}
	}
}
