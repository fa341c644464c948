package com.galmera.gameplus.utils;

import android.widget.Toast;

public class ErrorCodeUtil {

	/**
	 * The message to show for a result code; no code has its own text yet, so it is msg.
	 */
	public static String getMessageByErrorCode(String code, String msg) {
		return msg;
	}

	/**
	 * How long a result's message is shown: short for success, long for errors.
	 */
	public static int getTypeByErrorCode(String code) {
		return "0".equals(code) ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG;
	}
}
