package com.galmera.gameplus.log;

import android.util.Log;

/**
 * Debug log through android.util.Log, on while enabled (GamePlus.setLogEnabled).
 */
public class LogDebugger {
	private static final String TAG = "GamePlus";

	public static boolean enabled = true;

	public static void print(String msg) {
		if (enabled) {
			Log.d(TAG, msg);
		}
	}

	public static void println(String msg) {
		print(msg);
	}
}
