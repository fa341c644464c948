package com.galmera.gameplus.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class IMEIUtil {

	public static String getDeviceIdAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * SIM serial number, or "" when the system does not give it to the app.
	 */
	public static String getSimId(Context context) {
		try {
			String simId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimSerialNumber();
			return simId == null ? "" : simId;
		} catch (SecurityException e) {
			return "";
		}
	}
}
