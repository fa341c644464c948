package com.galmera.gameplus.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

public class PermissionMgrHelper {

	/**
	 * Opens the system page for the overlay (float window) permission when the app lacks it.
	 */
	public static void jumpToFloatWindowPermissionPage(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity)) {
			activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
					Uri.parse("package:" + activity.getPackageName())));
		}
	}
}
