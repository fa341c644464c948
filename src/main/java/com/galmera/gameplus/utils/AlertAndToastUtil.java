package com.galmera.gameplus.utils;

import android.app.Activity;
import android.widget.Toast;

public class AlertAndToastUtil {

	/**
	 * Shows msg as a Toast on the UI thread; type is the Toast duration (ErrorCodeUtil.getTypeByErrorCode).
	 */
	public static void showMessage(final Activity activity, final String msg, final int type) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, msg, type).show();
			}
		});
	}
}
