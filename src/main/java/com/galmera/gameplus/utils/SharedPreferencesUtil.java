/*
 * Reads and writes boolean, String and long values in one private preferences file named by FILE.
 * Each call opens the file through the context, and every getter takes the default to return when
 * the key is absent.
 */
package com.galmera.gameplus.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's values in one private preferences file.
 */
public class SharedPreferencesUtil {
	private static final String FILE = "gl_gameplus";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	public static void setSharedPreferences(Context context, String key, boolean value) {
		// apply writes to disk in the background, so the new value is readable at once while the
		// write may still be pending.
		prefs(context).edit().putBoolean(key, value).apply();
	}

	public static void setSharedPreferences(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).apply();
	}

	public static void setSharedPreferences(Context context, String key, long value) {
		prefs(context).edit().putLong(key, value).apply();
	}

	/**
	 * A key stored with another type makes the getter throw ClassCastException.
	 */
	public static boolean getSharedPreferencesValue(Context context, String key, boolean defValue) {
		return prefs(context).getBoolean(key, defValue);
	}

	public static long getSharedPreferencesValue(Context context, String key, long defValue) {
		return prefs(context).getLong(key, defValue);
	}
}
