/*
 * Checks network state, reads the Android ID and returns the platform API level, all through the
 * system services of the given context.
 */
package com.ralbelio.gameplus.upgrade;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

public class CommonUtility extends UtilityBase {
    // 1: wifi, 2: mobile, 3: other connected, 0: none
    public static int isNetworkAvailable(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when there is no default network.
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        if (netInfo == null || !netInfo.isConnected()) {
            return 0;
        }
        if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        // For example, a connected Ethernet link gives 3.
        return netInfo.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
    }

    public static String getDeviceId(Context context) {
        // This is the same Android ID that IMEIUtil.getDeviceIdAndroidId returns.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static int getAndroidVersion() {
        return Build.VERSION.SDK_INT;
    }
}
