/*
 * Stand-in for the channel's sign-in and billing SDK (not served by any registry): only the
 * members this project calls. Sign-in always succeeds with an account; pay answers unpaid.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

public class MiCommplatform {
    /** Pay result codes: 0 paid, -18004 not paid. */
    private static final int PAY_UNPAID = -18004;
    private static final int EXIT_CONFIRMED = 10001;

    private static MiCommplatform instance;
    /** Stays false here: the stand-in never takes money. */
    private static boolean paid = false;

    private MiAppInfo appInfo;
    private Activity mainActivity;

    public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
        getInstance().appInfo = appInfo;
        listener.finishInitProcess(null, 0);
    }

    public static MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    public MiAppInfo getAppInfo() {
        return appInfo;
    }

    public Activity getMainActivity() {
        return mainActivity;
    }

    public void onMainActivityCreate(Activity activity) {
        mainActivity = activity;
    }

    public void onMainActivityDestory() {
        mainActivity = null;
    }

    /** The account is the device's: its uid comes from ANDROID_ID, each sign-in gets a new session. */
    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        long uid = Math.abs((long) String.valueOf(androidId).hashCode()) + 1;
        listener.finishLoginProcess(0, new MiAccountInfo(uid, UUID.randomUUID().toString()));
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        listener.finishPayProcess(paid ? 0 : PAY_UNPAID);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(EXIT_CONFIRMED);
    }
}
