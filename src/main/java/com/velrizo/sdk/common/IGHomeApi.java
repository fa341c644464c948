/*
 * Declares the calls a game makes into the SDK: engine and environment setup, initialize, account
 * handling (login, logout, switching, area login, tickets, kick-off), payments, area, product and
 * agreement queries, and device and channel identifiers. It also carries hooks for Activity
 * lifecycle, result, permission, window and key events, which the host must forward. Asynchronous
 * results come back through the nested Callback as a code, a message and a string map.
 */
package com.velrizo.sdk.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import java.util.Map;

/**
 * GHome接口：游戏调用的SDK接口，由GHomeApiBase实现
 */
public interface IGHomeApi {

    /**
     * 回调接口
     */
    interface Callback {
        /**
         * code, msg and data together form one answer; which keys appear in data depends on the
         * call that issued it, and the interface fixes none of them.
         */
        void callback(int code, String msg, Map<String, String> data);
    }

    void setGameEngine(String gameEngine);

    void setReleaseEnvironment(boolean release);

    void initialize(Activity activity, String gameId, Callback callback);

    void login(Activity activity, Callback callback);

    void logout(Activity activity, Callback callback);

    void loginArea(Activity activity, String areaId);

    /**
     * Overload of loginArea that also passes a group id.
     */
    void loginArea(Activity activity, String areaId, String groupId);

    void switchAccount(Activity activity, Callback callback);

    void getTicket(Activity activity, String appId, String areaId, Callback callback);

    void kickOff(Activity activity);

    void showFloatIcon(Activity activity, boolean show, int position);

    void getAreaConfig(Activity activity, Callback callback);

    void getProductConfig(Activity activity, Callback callback);

    void pay(Activity activity, String orderId, String areaId, String productId, String extend, Callback callback);

    /**
     * Same as the pay above, with a leading group id.
     */
    void pay(Activity activity, String groupId, String orderId, String areaId, String productId, String extend, Callback callback);

    /**
     * Generic entry point: the integer command selects an operation, and params carries its string
     * arguments.
     */
    void doExtend(Activity activity, int command, Map<String, String> params, Callback callback);

    void scanQRCode(Activity activity, String reserved, Callback callback);

    void changeThirdBindPhone(Activity activity, String appId, Callback callback);

    void onAttachedToWindow();

    /**
     * Lifecycle hooks come in pairs such as pause and onPause; an implementation must provide
     * both, and the interface does not say how they differ.
     */
    void pause(Activity activity);

    void onPause(Activity activity);

    void resume(Activity activity);

    void onResume(Activity activity);

    void stop(Activity activity);

    void onStop(Activity activity);

    void start(Activity activity);

    void onStart(Activity activity);

    void restart(Activity activity);

    void onRestart(Activity activity);

    void create(Activity activity);

    void onCreate(Activity activity);

    void destroy(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Intent intent);

    /**
     * onNewIntent exists both with and without the Activity.
     */
    void onNewIntent(Activity activity, Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onSaveInstanceState(Activity activity, Bundle outState);

    void onRestoreInstanceState(Activity activity, Bundle savedInstanceState);

    void onBackPressed(Activity activity);

    void onWindowFocusChanged(Activity activity, boolean hasFocus);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    /**
     * Return a boolean in the shape of Activity.onKeyDown and onKeyUp, so a host can return it
     * from its own handlers.
     */
    boolean onKeyDown(Activity activity, int keyCode, KeyEvent event);

    boolean onKeyUp(Activity activity, int keyCode, KeyEvent event);

    String getGHomeDeviceId(Activity activity);

    String getApplicationSuperChannel();

    /**
     * The channel getters have Context overloads as well as no-argument forms.
     */
    String getApplicationSuperChannel(Context context);

    String getApplicationChannel();

    String getApplicationChannel(Context context);

    String getChannelCode();

    void onUserAgreement(Activity activity, boolean isAgreed);

    void getAgreementContent(Activity activity, String appId, Callback callback);

    void getAgreement(Activity activity, String appId, Callback callback);
}
