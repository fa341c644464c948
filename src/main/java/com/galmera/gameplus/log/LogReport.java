package com.galmera.gameplus.log;

import android.app.Activity;

/**
 * Records an event the game reports (a failed call) as a log line.
 */
public class LogReport {
	public static void logReport(Activity activity, int type, int code, String desc, String result) {
		LogDebugger.println("LogReport type=" + type + " code=" + code + " desc=" + desc + " result=" + result);
	}
}
