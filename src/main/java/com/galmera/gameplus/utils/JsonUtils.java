package com.galmera.gameplus.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

	/**
	 * The value under key in the JSON object text, or "" when it is missing or the text is no
	 * JSON object.
	 */
	public static String getValue(String json, String key) {
		try {
			return new JSONObject(json).optString(key);
		} catch (JSONException e) {
			return "";
		}
	}
}
