/*
 * Encodes form values; spaces become "+", so "a b&c" gives "a+b%26c".
 */
package com.galmera.gameplus.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class EncoderUtil {

	/**
	 * URL-encodes the value as UTF-8; null becomes "".
	 */
	public static String encode(String value) {
		try {
			return value == null ? "" : URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8.
			throw new IllegalStateException(e);
		}
	}
}
