/*
 * Provides the shared base for the SDK facade. getInstance loads a concrete subclass by reflection
 * and keeps it in one static field. Most public entry points log their arguments, move onto the
 * activity's UI thread and delegate to a protected ...UI hook that subclasses implement or
 * override. Results from GamePlus calls are packed into a string map and returned through
 * doCallback, which reports the code to GAPMReport, maps the message through ErrorCodeUtil and
 * calls the caller's Callback. Role data from doExtend command 1003 is signed, encrypted and
 * posted asynchronously.
 */
package com.velrizo.sdk.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.galmera.gameplus.GamePlus;
import com.galmera.gameplus.api.impl.network.GLPostRequest;
import com.galmera.gameplus.api.impl.network.GLRequestExecutor;
import com.galmera.gameplus.callback.ConfigurationCallback;
import com.galmera.gameplus.callback.GetAgreementCallback;
import com.galmera.gameplus.callback.GetTicketCallback;
import com.galmera.gameplus.config.Config;
import com.galmera.gameplus.impl.AgreementUtilNew;
import com.galmera.gameplus.log.GAPMReport;
import com.galmera.gameplus.log.LogDebugger;
import com.galmera.gameplus.log.LogReport;
import com.galmera.gameplus.utils.AlertAndToastUtil;
import com.galmera.gameplus.utils.DESUtil;
import com.galmera.gameplus.utils.EncoderUtil;
import com.galmera.gameplus.utils.ErrorCodeUtil;
import com.galmera.gameplus.utils.IMEIUtil;
import com.galmera.gameplus.utils.ManifestUtil;
import com.galmera.gameplus.utils.SignUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ghome接口实现基类
 */
public abstract class GHomeApiBase implements IGHomeApi {
    // 单例
    private static GHomeApiBase instance;

    /**
     * 获取实例
     */
    public static GHomeApiBase getInstance() {
        // The instance is created lazily on the first call. While creation keeps failing, the
        // field stays null, so each later call tries the reflective lookup again.
        if (instance == null) {
            try {
                // The subclass is found by name at runtime, so it must exist in the app and have
                // an accessible no-argument constructor. A missing class, a failed construction or
                // a failed cast is caught below and leaves the field null.
                Class<?> cls = Class.forName("com.velrizo.sdk.GHome");
                if (cls != null) {
                    instance = (GHomeApiBase) cls.newInstance();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Callers must handle null here, because a failed lookup or cast leaves the instance
        // unset.
        return instance;
    }

    /**
     * 设置游戏引擎类型
     *
     * @param gameEngine 游戏引擎标识
     */
    @Override
    public void setGameEngine(String gameEngine) {
        LogDebugger.println("GHomeApiBase.setGameEngine() -> gameEngine=" + gameEngine);
        // No state is kept in this class; the value is passed straight to GamePlus.
        GamePlus.setGameEngine(gameEngine);
        LogDebugger.println("GHomeApiBase.setGameEngine() -> end");
    }

    /**
     * 设置游戏版本类型, 实现接口环境切换
     *
     * @param release true:正式、false:非正式
     */
    @Override
    public void setReleaseEnvironment(boolean release) {
        LogDebugger.println("GHomeApiBase.setReleaseEnvironment() -> release=" + release);
        // Passed straight through to GamePlus with nothing cached here.
        GamePlus.setReleaseEnvironment(release);
        LogDebugger.println("GHomeApiBase.setReleaseEnvironment() -> end");
    }

    /**
     * 初始化接口
     */
    @Override
    public void initialize(final Activity activity, final String gameId, final Callback callback) {
        LogDebugger.println("GHomeApiBase.initialize() ->  activity=" + activity + " gameId=" + gameId + " callback=" + callback);
        // runOnUiThread runs initializeUI at once if the caller is already on the UI thread, and
        // queues it otherwise. Either way the subclass hook always runs on the main thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initializeUI(activity, gameId, callback);
            }
        });
    }

    /**
     * 初始化界面
     */
    protected abstract void initializeUI(final Activity activity, final String gameId, final Callback callback);

    /**
     * 登录接口
     */
    @Override
    public void login(final Activity activity, final Callback callback) {
        LogDebugger.println("GHomeApiBase.login() ->  activity=" + activity + " callback=" + callback);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The login-start event is reported before the subclass UI begins, so it is
                // recorded even if loginUI does nothing further.
                GAPMReport.report(GAPMReport.LOGIN_START_LOGIN);
                loginUI(activity, callback);
            }
        });
    }

    /**
     * 登录界面
     */
    protected abstract void loginUI(final Activity activity, final Callback callback);

    /**
     * 登出接口
     */
    @Override
    public void logout(final Activity activity, final Callback callback) {
        LogDebugger.println("GHomeApiBase.logout() ->  activity=" + activity + " callback=" + callback);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                logoutUI(activity, callback);
            }
        });
    }

    /**
     * 登出界面
     */
    protected abstract void logoutUI(final Activity activity, final Callback callback);

    /**
     * 进入区服接口
     */
    @Override
    public void loginArea(final Activity activity, final String areaId) {
        LogDebugger.println("GHomeApiBase.loginArea() ->  activity=" + activity + " areaId=" + areaId);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loginAreaUI(activity, areaId);
            }
        });
    }

    /**
     * 进入区服
     */
    protected void loginAreaUI(final Activity activity, final String areaId) {
        LogDebugger.println("GHomeApiBase.loginAreaUI() -> areaId=" + areaId);
        // This two-argument variant only informs GamePlus. Unlike the overload with groupId, it
        // does not update the area held by GAPMReport.
        GamePlus.my_setGameArea(activity, areaId);
        LogDebugger.println("GHomeApiBase.loginAreaUI() -> end");
    }

    /**
     * 进入区服接口
     */
    @Override
    public void loginArea(final Activity activity, final String areaId, final String groupId) {
        LogDebugger.println("GHomeApiBase.loginArea() ->  activity=" + activity + " areaId=" + areaId + " groupId=" + groupId);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loginAreaUI(activity, areaId, groupId);
            }
        });
    }

    /**
     * 进入区服
     */
    protected void loginAreaUI(final Activity activity, final String areaId, final String groupId) {
        LogDebugger.println("GHomeApiBase.loginAreaUI() -> areaId=" + areaId + " groupId=" + groupId);
        GamePlus.my_setGameArea(activity, areaId, groupId);

        // Records the same area and group in GAPMReport after they are passed to GamePlus.
        GAPMReport.setArea(areaId, groupId);
        LogDebugger.println("GHomeApiBase.loginAreaUI() -> end");
    }

    /**
     * 切换用户接口
     */
    @Override
    public void switchAccount(final Activity activity, final Callback callback) {
        LogDebugger.println("GHomeApiBase.switchAccount() ->  activity=" + activity + " callback=" + callback);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switchAccountUI(activity, callback);
            }
        });
    }

    /**
     * 切换用户
     */
    protected void switchAccountUI(final Activity activity, final Callback callback) {
        LogDebugger.println("GHomeApiBase.switchAccountUI() -> ");
        // Switching is done as logout followed by login. Login starts only inside the logout
        // callback and ignores the code and message logout returned, so a failed logout still
        // leads to login. login posts to the UI thread again.
        logout(activity, new Callback() {
            @Override
            public void callback(int code, String msg, Map<String, String> data) {
                login(activity, callback);
                LogDebugger.println("GHomeApiBase.switchAccountUI() -> end");
            }
        });
    }

    /**
     * 获取临时票据
     *
     * @param activity 用于传递Activity引用
     * @param appId    AppId
     * @param areaId   区服ID
     * @param callback 回调函数, 包含获取得到的票据
     */
    @Override
    public void getTicket(final Activity activity, final String appId, final String areaId, final Callback callback) {
        LogDebugger.println("GHomeApiBase.getTicket() ->  activity=" + activity + " appId=" + appId + " areaId=" + areaId + " callback=" + callback);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getTicketUI(activity, appId, areaId, callback);
            }
        });
    }

    /**
     * 获取临时票据接口
     */
    protected void getTicketUI(final Activity activity, final String appId, final String areaId, final Callback callback) {
        LogDebugger.println("GHomeApiBase.getTicketUI() ->appId=" + appId + " areaId=" + areaId);
        GetTicketCallback getTicketCallback = new GetTicketCallback() {
            @Override
            public void callback(int code, String errorMsg, Map<String, String> data) {
                // Event type 5 tags the log report. errorMsg serves both as the event description
                // and as the caller's message, and the result text is empty. The GamePlus code and
                // data map are passed on unchanged, so with code 0 logReport still sends the
                // event.
                doCallback(activity, callback, 5, errorMsg, "", code, errorMsg, data);
                LogDebugger.println("GHomeApiBase.getTicketUI() -> end");
            }
        };
        // GamePlus answers through the callback above, and the result reaches the game only
        // through doCallback.
        GamePlus.my_getTicket(activity, appId, areaId, getTicketCallback);
    }

    /**
     * 踢号接口
     */
    @Override
    public void kickOff(Activity activity) {
        // Only logs; a subclass needing kick-off handling must override this.
        LogDebugger.println("GHomeApiBase.kickOff()");
    }

    /**
     * 添加浮动图标（位于窗口中）
     *
     */
    @Override
    public void showFloatIcon(final Activity activity, final boolean show, final int position) {
        LogDebugger.println("GHomeApiBase.showFloatIcon() ->  activity=" + activity + " show=" + show + " position=" + position);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showFloatIconUI(activity, show, position);
            }
        });
    }

    /**
     * 添加浮动图标
     */
    protected void showFloatIconUI(final Activity activity, final boolean show, final int position) {
        // The base hook only logs.
        LogDebugger.println("GHomeApiBase.showFloatIconUI() ->show=" + show + " position=" + position);
    }

    /**
     * 获取区服配置接口
     */
    @Override
    public void getAreaConfig(final Activity activity, final Callback callback) {
        LogDebugger.println("GHomeApiBase.getAreaConfig() ->  activity=" + activity + " callback=" + callback);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getAreaConfigUI(activity, callback);
            }
        });
    }

    /**
     * 获取区服配置
     */
    protected void getAreaConfigUI(final Activity activity, final Callback callback) {
        LogDebugger.println("GHomeApiBase.getAreaConfigUI()");
        ConfigurationCallback configurationCallback = new ConfigurationCallback() {
            @Override
            public void callback(int code, String errorMsg, String data) {
                // GamePlus returns the configuration as one string. It is wrapped under the key
                // data so it fits the map-based Callback, and event type 6 tags the log report.
                Map<String, String> map = new HashMap<String, String>();
                map.put("data", data);
                doCallback(activity, callback, 6,
                        errorMsg, "", code, errorMsg, map);
            }
        };
        GamePlus.my_getAreaConfiguration(configurationCallback);
    }

    /**
     * 获取商品信息接口
     */
    @Override
    public void getProductConfig(final Activity activity, final Callback callback) {
        LogDebugger.println("GHomeApiBase.getProductConfig() ->  activity=" + activity + " callback=" + callback);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getProductConfigUI(activity, callback);
            }
        });
    }

    /**
     * 获取商品信息
     */
    protected void getProductConfigUI(final Activity activity, final Callback callback) {
        LogDebugger.println("GHomeApiBase.getProductConfigUI()");
        ConfigurationCallback configurationCallback = new ConfigurationCallback() {
            @Override
            public void callback(int code, String errorMsg, String data) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("data", data);
                // Same wrapping as the area configuration, with event type 7 for the log report.
                doCallback(activity, callback, 7, errorMsg, "", code, errorMsg, map);
            }
        };
        GamePlus.my_getProductConfiguration(configurationCallback);
    }

    /**
     * 充值接口
     */
    @Override
    public void pay(final Activity activity, final String orderId, final String areaId, final String productId, final String extend, final Callback callback) {
        LogDebugger.println("GHomeApiBase.pay() -> activity=" + activity + " orderId=" + orderId + " areaId=" + areaId + " productId=" + productId + " extend=" + extend + " callback=" + callback);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The overload without a group records an empty group id. Order info is set before
                // the start-order event is reported, and both happen before payUI runs.
                GAPMReport.setOrderInfo("", areaId, orderId);
                GAPMReport.report(GAPMReport.CHARING_START_ORDER);
                payUI(activity, orderId, areaId, productId, extend, callback);
            }
        });
    }

    /**
     * 充值接口
     */
    @Override
    public void pay(final Activity activity, final String groupId, final String orderId, final String areaId, final String productId, final String extend, final Callback callback) {
        LogDebugger.println("GHomeApiBase.pay() -> activity=" + activity + " groupId=" + groupId + " orderId=" + orderId + " areaId=" + areaId + " productId=" + productId + " extend=" + extend + " callback=" + callback);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The group id passed in is stored with the order, then the start-order event
                // fires, then the subclass payUI runs. All three happen on the UI thread.
                GAPMReport.setOrderInfo(groupId, areaId, orderId);
                GAPMReport.report(GAPMReport.CHARING_START_ORDER);
                payUI(activity, groupId, orderId, areaId, productId, extend, callback);
            }
        });
    }

    /**
     * 充值接口
     */
    protected abstract void payUI(final Activity activity, final String orderId, final String areaId, final String productId, final String extend, final Callback callback);

    /**
     * 充值接口
     */
    protected abstract void payUI(final Activity activity, final String groupId, final String orderId, final String areaId, final String productId, final String extend, final Callback callback);

    /*
     * 游戏上报信息回调
     */
    @Override
    public void doExtend(final Activity activity, final int command, final Map<String, String> params, final Callback callback) {
        LogDebugger.println("GHomeApiBase.doExtend() -> activity=" + activity + " command=" + command + " params=" + params + " callback=" + callback);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                doExtendUI(activity, command, params, callback);
            }
        });
    }

    /**
     * 游戏上报信息回调
     */
    protected void doExtendUI(final Activity activity, final int command, final Map<String, String> params, final Callback callback) {
        LogDebugger.println("GHomeApiBase.doExtendUI() ->command=" + command + " params=" + params + " callback=" + callback);
        // Every reply from this method carries the command, echoed as a string under
        // doExtendRequestCommand.
        Map<String, String> outMap = new HashMap<>();
        outMap.put("doExtendRequestCommand", String.valueOf(command));
        // Only command 1003 is handled. Any other value gets error -10869613 with the message
        // Constants gives for it.
        if (command == 1003) {
            // A null map counts as a request-parameter error and is answered with -10869612.
            if (params == null) {
                // 请求参数错误
                doCallback(activity, callback, -10869612, Constants.getErrorMsg(-10869612), outMap);
            } else {
                try {
                    String dataStr = params.get("data"); // 区服信息
                    // params must hold a JSON object string under data. A missing key or invalid
                    // JSON throws here, and the catch below answers with -10869612 plus the
                    // exception text.
                    JSONObject jsonExData = new JSONObject(dataStr);
                    // Missing fields default to empty strings, so reportRole still runs with
                    // blanks instead of failing.
                    String zoneId = jsonExData.optString("zoneId", "");
                    String roleLevel = jsonExData.optString("roleLevel", "");
                    String roleName = jsonExData.optString("roleName", "");  //角色名

                    GAPMReport.setAreaid(zoneId);
                    GAPMReport.setRolename(roleName);
                    if (command == 1003) {
                        // A submitType of createRole maps to from=1. Any other value, including
                        // the default levelUp used when the field is absent, maps to from=2.
                        String submitType = jsonExData.optString("submitType", "levelUp");
                        if ("createRole".equals(submitType)) {
                            reportRole("1", zoneId, roleLevel, roleName);
                        } else {
                            reportRole("2", zoneId, roleLevel, roleName);
                        }
                    }
                } catch (Exception e) {
                    // On this path the message is built from the exception text rather than taken
                    // from Constants.
                    e.printStackTrace();
                    // data字段解析失败
                    doCallback(activity, callback, -10869612, "ENTER_GAEM 获取\"data\"失败: " + e.toString(), outMap);
                }
            }
        } else {//未知命令
            doCallback(activity, callback, -10869613, Constants.getErrorMsg(-10869613), outMap);
        }
    }

    /**
     * Signs the raw values in the order areaId, from, level, roleName. It then builds the
     * URL-encoded body in another order (roleName, level, from, areaId) and encrypts it with the
     * same key. Example: zoneId 12, level 30, from 1 and role name Hero give the signed text
     * areaId=12&from=1&level=30&roleName=Hero. Any exception while signing, encoding or encrypting
     * is printed and the report is dropped, and nothing reaches the game.
     */
    protected void reportRole(String fromType, String zoneId, String roleLevel, String roleName){

        try {
            // The signed string uses unencoded values, while the body below uses encoded ones; the
            // key order also differs between them.
            String signs = SignUtil.sign(Config.RANDOM_KEY,
                    "areaId=" + zoneId + "&from=" + fromType + "&level=" + roleLevel + "&roleName=" + roleName);

            String parameters = "roleName="+ EncoderUtil.encode(roleName)
                    +"&level="+ EncoderUtil.encode(roleLevel)
                    +"&from="+ EncoderUtil.encode(fromType)
                    +"&areaId="+ EncoderUtil.encode(zoneId);
            // The encoded body is replaced by its encrypted form, and the signature is passed to
            // GLPostRequest separately.
            parameters = DESUtil.des3encrypt(parameters, Config.RANDOM_KEY);

            // GLPostRequest is subclassed inline to receive the outcome; success is only logged.
            GLPostRequest request = new GLPostRequest(getReportUrl(), parameters, signs) {
                @Override
                protected void onSuccess(Map<?, ?> serverCallBackMap) {
                    LogDebugger.println("角色信息上报成功");
                }

                @Override
                protected void onFailure(Map<?, ?> error) {
                    // Failures are only logged, and only when the error map has at least one
                    // entry.
                    if (error != null && error.size() > 0) {
                        LogDebugger.println("角色信息上报失败：" + error.get("message").toString());
                    }
                }
            };

            // Sent asynchronously, so reportRole returns before the server answers.
            GLRequestExecutor.doAsync(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 扫码接口（可选）
     *
     * @param activity 用于传递Activity引用
     * @param reserved 扩展字段
     * @param callback 回调函数
     */
    @Override
    public void scanQRCode(Activity activity, String reserved, Callback callback) {
    }

    /**
     * 切换绑定手机页面
     *
     * @param activity 用于传递Activity引用
     * @param appId    AppId
     * @param callback 回调函数
     */
    @Override
    public void changeThirdBindPhone(Activity activity, String appId, Callback callback) {
        // Only logs; the callback is not invoked in this base class.
        LogDebugger.println("GHomeApiBase.changeThirdBindPhone() -> activity=" + activity + ", appId=" + appId
                + ", callback=" + callback);
    }

    /**
     * Activity.onAttachedToWindow()回调
     */
    @Override
    public void onAttachedToWindow() {
        LogDebugger.println("GHomeApiBase.onAttachedToWindow()");
        // do nothing
    }

    /**
     * 暂停接口
     */
    @Override
    public void pause(Activity activity) {
        LogDebugger.println("GHomeApiBase.pause()");
        // Each lifecycle entry point such as pause forwards to its on... hook, so overriding the
        // hook covers both names.
        onPause(activity);
    }

    /**
     * Activity.onPause()回调
     */
    @Override
    public void onPause(Activity activity) {
        LogDebugger.println("GHomeApiBase.onPause()");
        // do nothing
    }

    /**
     * 继续接口
     */
    @Override
    public void resume(Activity activity) {
        LogDebugger.println("GHomeApiBase.resume()");
        onResume(activity);
    }

    /**
     * Activity.onResume()回调
     */
    @Override
    public void onResume(Activity activity) {
        LogDebugger.println("GHomeApiBase.onResume()");
        // do nothing
    }

    /**
     * 停止接口
     */
    @Override
    public void stop(Activity activity) {
        LogDebugger.println("GHomeApiBase.stop()");
        onStop(activity);
    }

    /**
     * Activity.onStop()回调
     */
    @Override
    public void onStop(Activity activity) {
        LogDebugger.println("GHomeApiBase.onStop()");
        // do nothing
    }

    /**
     * 启动接口
     */
    @Override
    public void start(Activity activity) {
        LogDebugger.println("GHomeApiBase.start()");
        onStart(activity);
    }

    /**
     * Activity.onStart()回调
     */
    @Override
    public void onStart(Activity activity) {
        LogDebugger.println("GHomeApiBase.onStart()");
        // do nothing
    }

    /**
     * 重启接口
     */
    @Override
    public void restart(Activity activity) {
        LogDebugger.println("GHomeApiBase.restart()");
        onRestart(activity);
    }

    /**
     * Activity.onRestart()回调
     */
    @Override
    public void onRestart(Activity activity) {
        LogDebugger.println("GHomeApiBase.onRestart()");
        // do nothing
    }

    /**
     * 创建接口
     */
    @Override
    public void create(Activity activity) {
        LogDebugger.println("GHomeApiBase.create()");
        // The Bundle that the platform passes to onCreate is not part of this signature and is not
        // forwarded.
        onCreate(activity);
    }

    /**
     * Activity.onCreate(Bundle)回调
     */
    @Override
    public void onCreate(Activity activity) {
        LogDebugger.println("GHomeApiBase.onCreate()");
        // do nothing
    }

    /**
     * 销毁接口
     */
    @Override
    public void destroy(Activity activity) {
        LogDebugger.println("GHomeApiBase.destroy()");
        onDestroy(activity);
    }

    /**
     * Activity.onDestroy()回调
     */
    @Override
    public void onDestroy(Activity activity) {
        LogDebugger.println("GHomeApiBase.onDestroy()");
        // do nothing
    }

    /**
     * Activity.onNewIntent(Intent)回调
     */
    @Override
    public void onNewIntent(Intent intent) {
        LogDebugger.println("GHomeApiBase.onNewIntent(intent)");
        // The one-argument form forwards with a null activity, so overrides of the two-argument
        // form must accept null.
        onNewIntent(null, intent);
    }

    /**
     * Activity.onNewIntent(Intent)回调
     */
    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        LogDebugger.println("GHomeApiBase.onNewIntent(activity, intent)");
        // do nothing
    }

    /**
     * Activity.onActivityResult(int, int, Intent)回调
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogDebugger.println("GHomeApiBase.onActivityResult()");
        // do nothing
    }

    /**
     * Activity.onRequestPermissionsResult()回调
     */
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        LogDebugger.println("GHomeApiBase.onRequestPermissionsResult()");
        // do nothing
    }

    /**
     * Activity.onSaveInstanceState(Bundle)回调
     *
     * @param outState outState
     */
    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        LogDebugger.println("GHomeApiBase.onSaveInstanceState()");
        // do nothing
    }

    /**
     * Activity.onRestoreInstanceState(Bundle)回调
     */
    @Override
    public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
        LogDebugger.println("GHomeApiBase.onRestoreInstanceState()");
        // do nothing
    }

    /**
     * Activity.onBackPressed()回调
     */
    @Override
    public void onBackPressed(Activity activity) {
        LogDebugger.println("GHomeApiBase.onBackPressed()");
        // do nothing
    }

    /**
     * Activity.onWindowFocusChanged(boolean)回调
     */
    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        LogDebugger.println("GHomeApiBase.onWindowFocusChanged()");
        // do nothing
    }

    /**
     * Activity.onConfigurationChanged(Configuration)回调
     */
    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        LogDebugger.println("GHomeApiBase.onConfigurationChanged()");
        // do nothing
    }

    /**
     * Activity.onKeyDown(int, KeyEvent)回调
     */
    @Override
    public boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {
        LogDebugger.println("GHomeApiBase.onKeyDown()");
        // Returning false reports the key as not consumed, leaving the event to the activity's own
        // handling.
        return false;
    }

    /**
     * Activity.onKeyUp(int, KeyEvent)回调
     */
    @Override
    public boolean onKeyUp(Activity activity, int keyCode, KeyEvent event) {
        LogDebugger.println("GHomeApiBase.onKeyUp()");
        // Returns false for the same reason as onKeyDown.
        return false;
    }

    /**
     * Shows the mapped message as a toast or alert, with a type chosen from the code, then calls
     * back. Unlike doCallback, it does not report the code to GAPMReport.
     */
    protected static void doToastAndCallback(final Activity activity, final Callback callback, final int code, String msg, final Map<String, String> data) {
        LogDebugger.println("GHomeApiBase.doToastAndCallback() -> code=" + code + " msg=" + msg + " data=" + data);
        // ErrorCodeUtil may substitute a text mapped from the code, and the caller receives this
        // mapped text rather than the raw msg.
        final String newmsg = ErrorCodeUtil.getMessageByErrorCode(String.valueOf(code), msg);
        if (activity != null) {
            // The message is shown from the calling thread, before the callback is posted to the
            // UI thread.
            AlertAndToastUtil.showMessage(activity, newmsg, ErrorCodeUtil.getTypeByErrorCode(String.valueOf(code)));
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.callback(code, newmsg, data);
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.callback(code, newmsg, data);
            }
        }
    }

    /**
     * Adds a log report after the toast and callback; logReport decides whether the code is sent.
     */
    public static void doToastAndCallback(Activity activity, Callback callback, int logEventType, String logEventDesc, String logEventResult, int code, String msg, Map<String, String> data) {
        doToastAndCallback(activity, callback, code, msg, data);
        logReport(activity, logEventType, code, logEventDesc, logEventResult);
    }

    public static void doCallback(final Activity activity, final Callback callback, int logEventType, String logEventDesc, String logEventResult, int code, String msg, final Map<String, String> data) {
        // The callback is issued first and the log report second; logReport filters which codes
        // are sent.
        doCallback(activity, callback, code, msg, data);
        logReport(activity, logEventType, code, logEventDesc, logEventResult);
    }

    public static void logReport(Activity activity, int logEventType, int code, String logEventDesc, String logEventResult) {
        // Only non-positive codes are logged, except the two excluded values. Example: 0 and -5
        // are logged, 1 is not, and -100 and -10869609 are skipped.
        if (code != -100
                && code != -10869609
                && code <= 0) {
            LogReport.logReport(activity, logEventType, code, logEventDesc, logEventResult);
        }
    }


    public static void doCallback(final Activity activity, final Callback callback, final int code, String msg, final Map<String, String> data) {
        LogDebugger.println("GHomeApiBase.doCallback() -> activity=" + activity + " callback=" + callback + "code=" + code + " msg=" + msg + " data=" + data);
        // Every code, success or failure, is reported to GAPMReport before the message is mapped
        // and the callback runs.
        GAPMReport.report(code);
        final String newmsg = ErrorCodeUtil.getMessageByErrorCode(String.valueOf(code), msg);
        // With an activity, the callback is posted to its UI thread. With a null activity it runs
        // synchronously on the current thread. A null callback is ignored in both cases.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.callback(code, newmsg, data);
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.callback(code, newmsg, data);
            }
        }
    }

    /**
     * 获取设备ID
     */
    @Override
    public String getGHomeDeviceId(Activity activity) {
        LogDebugger.println("GHomeApiBase.getGHomeDeviceId() -> activity=" + activity);
        // Delegates to IMEIUtil, and the result is logged in full before it is returned.
        String ghomeDeviceId = IMEIUtil.getDeviceIdAndroidId(activity);
        LogDebugger.println("ghomeDeviceId: " + ghomeDeviceId);
        return ghomeDeviceId;
    }

    /**
     * 获取在AndroidManifest.xml里预设的applicationSuperChannel属性值。
     *
     * @return 返回applicationSuperChannel属性值
     */
    @Override
    public String getApplicationSuperChannel() {
        LogDebugger.println("GHomeApiBase.getApplicationSuperChannel()");
        // Reads the value through ManifestUtil without a Context and logs it before returning.
        String applicationSuperChannel = ManifestUtil.getApplicationSuperChannel();
        LogDebugger.println("applicationSuperChannel: " + applicationSuperChannel);
        return applicationSuperChannel;
    }

    /**
     * 获取在AndroidManifest.xml里预设的applicationSuperChannel属性值。
     *
     * @param context 需要Context
     * @return 返回applicationSuperChannel属性值
     */
    @Override
    public String getApplicationSuperChannel(Context context) {
        LogDebugger.println("GHomeApiBase.getApplicationSuperChannel() -> context=" + context);
        String applicationSuperChannel = ManifestUtil.getApplicationSuperChannel(context);
        LogDebugger.println("applicationSuperChannel: " + applicationSuperChannel);
        return applicationSuperChannel;
    }

    /**
     * 获取在AndroidManifest.xml里预设的applicationChannel属性值。
     *
     * @return 返回applicationChannel属性值
     */
    @Override
    public String getApplicationChannel() {
        LogDebugger.println("GHomeApiBase.getApplicationChannel()");
        String applicationChannel = ManifestUtil.getApplicationChannel();
        LogDebugger.println("applicationChannel: " + applicationChannel);
        return applicationChannel;
    }


    /**
     * 获取在AndroidManifest.xml里预设的applicationChannel属性值。
     *
     * @param context 需要Context
     * @return 返回applicationChannel属性值
     */
    @Override
    public String getApplicationChannel(Context context) {
        LogDebugger.println("GHomeApiBase.getApplicationChannel() -> context=" + context);
        // The Context form passes the given context to ManifestUtil; the result is logged and
        // returned unchanged.
        String applicationChannel = ManifestUtil.getApplicationChannel(context);
        LogDebugger.println("applicationChannel: " + applicationChannel);
        return applicationChannel;
    }


    /**
     * 游戏通知SDK用户同意服务协议和接收隐私策略协议
     *
     * @param activity 调用此接口的Activity引用
     * @param isAgreed 用户是否同意
     */
    @Override
    public void onUserAgreement(Activity activity, boolean isAgreed) {
        // Only logs; isAgreed is ignored in this base class.
        LogDebugger.println("GHomeApiBase.onUserAgreement()");
    }

    /**
     * 获取服务协议内容
     *
     * @param activity 调用此接口的Activity引用
     * @param appId    AppId
     * @param callback 回调函数, 包含获取得到的服务协议和隐私策略
     */
    @Override
    public void getAgreementContent(final Activity activity, String appId, final Callback callback) {
        LogDebugger.println("GHomeApiBase.getAgreementContent()");
        GamePlus.getAgreementContent(activity, appId, new GetAgreementCallback() {
            @Override
            public void callback(int code, String reason, Map<String, String> map) {
                LogDebugger.println("GHomeApiBase.getAgreementContent() -> callback -> code: " + code + ", map: " + map);
                // Defaults from AgreementUtilNew are filled in first, so the caller still gets
                // agreement texts when the request fails or the response cannot be parsed.
                Map<String, String> retMap = new HashMap<>();
                retMap.put("servicerAgreement", AgreementUtilNew.getAgreementFirst(activity));
                retMap.put("privacyPolicy", AgreementUtilNew.getAgreementSecond(activity));

                // map.data is parsed only when the code is 0. Both values are read before either
                // is stored, so a missing key throws JSONException, which is logged, and both
                // defaults stay.
                if (code == 0) {
                    String data = map.get("data");
                    try {
                        JSONObject dataObject = new JSONObject(data);
                        String serviceAgreement = (String)dataObject.get("servicerAgreement");
                        String privacyPolicy = (String)dataObject.get("privacyPolicy");
                        retMap.put("servicerAgreement", serviceAgreement);
                        retMap.put("privacyPolicy", privacyPolicy);
                    } catch (JSONException e) {
                        LogDebugger.println(Log.getStackTraceString(e));
                    }
                }
                // The GamePlus code and reason pass through unchanged, so a non-zero code arrives
                // together with the default texts.
                doCallback(activity, callback, code, reason, retMap);
            }
        });
    }

    /**
     * 获取服务协议链接
     *
     * @param activity 调用此接口的Activity引用
     * @param appId    AppId
     * @param callback 回调函数, 包含获取得到的服务协议和隐私策略
     */
    @Override
    public void getAgreement(final Activity activity, String appId, final Callback callback) {
        LogDebugger.println("GHomeApiBase.getAgreement()");
        GamePlus.getAgreementUrl(activity, appId, new GetAgreementCallback() {
            @Override
            public void callback(int code, String reason, Map<String, String> map) {
                LogDebugger.println("GHomeApiBase.getAgreement() -> callback -> code: " + code + ", map: " + map);
                Map<String, String> retMap = new HashMap<>();
                // Fallback links are set first and replaced only when a code-0 response parses.
                retMap.put("serviceAgreementUrl", "http://agreement.example/serv");
                retMap.put("privacyPolicyUrl", "http://agreement.example/priv");

                if (code == 0) {
                    String data = map.get("data");
                    try {
                        JSONObject dataObject = new JSONObject(data);
                        // The response key is servicerAgreementUrl, while the map returned to the
                        // caller uses serviceAgreementUrl.
                        String serviceAgreement = (String)dataObject.get("servicerAgreementUrl");
                        String privacyPolicy = (String)dataObject.get("privacyPolicyUrl");
                        retMap.put("serviceAgreementUrl", serviceAgreement);
                        retMap.put("privacyPolicyUrl", privacyPolicy);
                    } catch (JSONException e) {
                        LogDebugger.println(Log.getStackTraceString(e));
                    }

                }
                doCallback(activity, callback, code, reason, retMap);
            }
        });
    }

    private static final String getReportUrl() {
        // The path is appended to Config.DOMAIN on each call, so it uses whatever value Config
        // holds at that moment.
        return Config.DOMAIN + "/v1/account/reportRole";
    }
}
