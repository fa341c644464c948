/*
 * Builds uppercase MD5 signatures: pieces are concatenated with a key, lowercased, hashed through
 * MD5Util, and uppercased. Map parameters are first turned into a query string with keys sorted in
 * ascending order.
 */
package com.galmera.gameplus.utils;

import com.galmera.gameplus.config.Config;

import java.util.Map;
import java.util.TreeMap;

public class SignUtil {

	/**
	 * For example, sign("k", "a", "B") hashes "abk". The key always goes last, and lowercasing
	 * makes the signature case-insensitive to the input.
	 */
	public static String sign(String key, String... strings){
		StringBuffer oriSB = new StringBuffer();
		for (String string : strings) {
			oriSB.append(string);
		}
		oriSB.append(key);
		return MD5Util.md5(oriSB.toString().toLowerCase()).toUpperCase();
	}

	/**
	 * The TreeMap orders keys by natural string order, and null values become empty, so {b=2,
	 * a=null} gives "a=&b=2".
	 */
	public static String toSortedQueryString(Map<String, String> params) {
		StringBuffer sb = new StringBuffer();
		TreeMap<String, String> data = new TreeMap<String, String>(params);
		for (String key : data.keySet()) {
			if (sb.length() > 1) {
				sb.append("&");
			}
			sb.append(key);
			sb.append("=");
			String value = data.get(key);
			if (value == null) {
				value = "";
			}
			sb.append(value);
		}
		return sb.toString();
	}

	public static String sign(Map<String, String> params) {
		String queryString = toSortedQueryString(params);
		// The query string is signed with Config.RANDOM_KEY appended.
		return sign(Config.RANDOM_KEY, queryString);
	}
	
	public static String paySign(Map<String, String> params, String signKey) {
		String queryString = toSortedQueryString(params);
		// Here the key wraps the query on both sides before lowercasing, for example key "k" and
		// "a=1" give "ka=1k".
		String unsigned = (signKey + queryString + signKey).toLowerCase();
		return MD5Util.md5(unsigned).toUpperCase();
	}
}
