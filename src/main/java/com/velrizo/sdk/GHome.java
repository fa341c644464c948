/*
 * Adapts the shared channel base to the Xiaomi game center SDK. The base calls the channel*UI
 * hooks, and each hook drives one MiCommplatform call. The hook's listener then turns the
 * platform's result code into the base's code and message through GHomeApiBase.doCallback. Role
 * data sent through doExtendUI command 1003 is kept in mSubmitUserInfo and attached to each later
 * payment, so that command should come before paying. Activity lifecycle calls are forwarded to
 * the platform, and the getters supply the channel code, key, versions and endpoints the base
 * uses.
 */
package com.velrizo.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.velrizo.sdk.common.Constants;
import com.velrizo.sdk.common.GHomeApiBase;
import com.velrizo.sdk.common.GHomeChannelBase;
import com.velrizo.sdk.common.IGHomeApi;
import com.galmera.gameplus.config.Config;
import com.galmera.gameplus.log.LogDebugger;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：小米平台---【融合平台】
 */
public final class GHome extends GHomeChannelBase {
    /**
     * Fixed channel identifiers returned by the getters below; the two paths are appended to
     * Config.DOMAIN to form the login and order endpoints.
     */
    private static final String CHANNEL_MARKET_CODE = "G14";
    private static final String CHANNEL_SDK_VERSION = "V3.0.0_12031_201904181022";
    private static final String GHOME_KEY = "YOUR_GHOME_KEY";
    private static final String LOGIN_URL = "/v1/gchannel/third/account/xiaomi/user";
    private static final String PAY_ORDER_URL = "/v1/gchannel/third/pay/xiaomi/order";

    private String appId;
    /**
     * Role data built by command 1003; it stays null until that command runs and is passed as
     * extra info on every payment.
     */
    private Bundle mSubmitUserInfo = null;
    private boolean isPortrait;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static GHome getInstance() {
        if (instance == null) {
            instance = new GHome();
        }
        return instance;
    }

    private static GHome instance;

    @Override
    protected void channelInitialUI(final Activity activity, Map<String, String> extenStr, final IGHomeApi.Callback callback) {
        // Reports success at once with an empty map; the platform itself is initialised in
        // GHomeApplication.onCreate, not here.
        GHomeApiBase.doCallback(activity, callback, 0, "初始化成功", new HashMap<String, String>());
    }

    @Override
    public void onCreate(Activity pActivity) {
        super.onCreate(pActivity);
        // Ties the platform SDK to the main activity after the base class has handled creation;
        // onDestroy mirrors this with onMainActivityDestory.
        MiCommplatform.getInstance().onMainActivityCreate(pActivity);
        LogDebugger.println("GHome.onCreate() ->activity=" + pActivity);
        LogDebugger.println("GHome.onCreate() -> end");
    }

    @Override
    public void onDestroy(Activity pActivity) {
        super.onDestroy(pActivity);
        MiCommplatform.getInstance().onMainActivityDestory();
        LogDebugger.println("GHome.onDestroy()->activity=" + pActivity);
        LogDebugger.println("GHome.onDestroy() -> end");
    }

    @Override
    public void onResume(Activity pActivity) {
        super.onResume(pActivity);
        LogDebugger.println("GHome.onResume() ->activity=" + pActivity);
        LogDebugger.println("GHome.onResume() -> end");
    }

    @Override
    public void onPause(Activity pActivity) {
        super.onPause(pActivity);
        LogDebugger.println("GHome.onPause() ->activity=" + pActivity);
        LogDebugger.println("GHome.onPause() -> end");
    }

    @Override
    protected void channelLoginUI(final Activity activity, final IGHomeApi.Callback callback) {
        // The result arrives in the listener, so the caller's callback is invoked from there and
        // not when miLogin returns.
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
                LogDebugger.println("login response code = " + code);
                switch (code) {
                    case 0:
                        // The numeric uid is turned into a string so that the account map, keyed
                        // uid and session, holds only strings.
                        String miUserId = String.valueOf(accountInfo.getUid());
                        String miSessionId = accountInfo.getSessionId();
                        Map<String, String> accountMap = new HashMap<>();
                        accountMap.put("uid", miUserId);
                        accountMap.put("session", miSessionId);
                        GHomeApiBase.doCallback(activity, callback, 0, "登录成功", accountMap);
                        break;
                    // For this code the caller's callback is never invoked, so a caller waiting on
                    // the login result receives nothing.
                    case -18006:
                        // no callback for this result
                        break;
                    // The -12 result is logged as a cancel and reported as -100; -102 and any
                    // other unlisted code both become -10869608.
                    case -12:
                        LogDebugger.println("登陆失败取消登陆MI_XIAOMI_GAMECENTER_ERROR_CANCEL_________________________________________________________________________________________________");
                        GHomeApiBase.doCallback(activity, callback, -100, Constants.getErrorMsg(-100), EMPTY_MAP);
                        break;
                    case -102:
                        GHomeApiBase.doCallback(activity, callback, -10869608, Constants.getErrorMsg(-10869608), EMPTY_MAP);
                        break;
                    default:
                        GHomeApiBase.doCallback(activity, callback, -10869608, Constants.getErrorMsg(1), EMPTY_MAP);
                        break;
                }
            }
        });
    }

    @Override
    protected void channelLogoutUI(Activity activity, IGHomeApi.Callback callback) {
        LogDebugger.println("登陆失败________________________________________________________________________________________________");

        // Logout makes no platform call and always reports success with an empty message.
        GHomeApiBase.doCallback(activity, callback, 0, "", EMPTY_MAP);
    }

    @Override
    protected void channelPayUI(final Activity activity, Map<String, String> extdata, final IGHomeApi.Callback callback) {
        String amount = extdata.get("money");
        String extra = null;

        if (extdata.get("areaId") != null) {
            extra = extdata.get("areaId");
        }
        float floatValue = Float.parseFloat(amount);
        int money = (int) (floatValue * 100);
        String orderid = extdata.get("gorder_id");
        String waresid = extdata.get("waresid");

        // Buys a single unit of the product named by waresid, tied to the game's order id taken
        // from gorder_id.
        MiBuyInfo miBuyInfo = new MiBuyInfo();
        miBuyInfo.setCpOrderId(orderid);
        miBuyInfo.setProductCode(waresid);
        miBuyInfo.setCount(1);
        miBuyInfo.setExtraInfo(mSubmitUserInfo);

        // An exception thrown while starting the payment is reported with the same -10869604 code
        // as an unknown payment result.
        try {
            MiCommplatform.getInstance().miUniPay(activity, miBuyInfo, new OnPayProcessListener() {
                @Override
                public void finishPayProcess(int code) {
                    LogDebugger.println("pay response code = " + code);
                    // Platform codes become three failures and one success: -18005 gives
                    // -10869614, -18004 and -12 share -10869609, 0 is success with an empty
                    // message, and anything else gives -10869604.
                    switch (code) {
                        case -18005:
                            GHomeApiBase.doCallback(activity, callback, -10869614, Constants.getErrorMsg(-10869614), new HashMap<String, String>());
                            break;
                        case -18004:
                        case -12:
                            GHomeApiBase.doCallback(activity, callback, -10869609, Constants.getErrorMsg(-10869609), new HashMap<String, String>());
                            break;
                        case 0:
                            GHomeApiBase.doCallback(activity, callback, 0, "", new HashMap<String, String>());
                            break;
                        default:
                            GHomeApiBase.doCallback(activity, callback, -10869604, Constants.getErrorMsg(-10869604), new HashMap<String, String>());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            GHomeApiBase.doCallback(activity, callback, -10869604, Constants.getErrorMsg(-10869604), new HashMap<String, String>());
            e.printStackTrace();
        }
    }


    @Override
    public void doExtendUI(Activity activity, final int cmd, Map<String, String> extend, final IGHomeApi.Callback callback) {
        // The base class receives a null callback, so the caller's callback is answered only by
        // the branches below.
        super.doExtendUI(activity, cmd, extend, null);
        // Every reply carries the command back as a string; for example, cmd 1003 gives
        // doExtendRequestCommand=1003.
        final Map<String, String> outMap = new HashMap<>();
        outMap.put("doExtendRequestCommand", String.valueOf(cmd));
        switch (cmd) {
            case 1003:
                //角色升级
                if (extend == null || extend.get("data") == null) {
                    doCallback(activity, callback, -10869612, Constants.getErrorMsg(-10869612), outMap);
                    return;
                }
                try {
                    String exData = extend.get("data");
                    JSONObject jsonExData = new JSONObject(exData);
                    // The field is replaced before the keys are read. If roleName is missing, for
                    // example, the JSONException path leaves it holding only lv.
                    mSubmitUserInfo = new Bundle();
                    mSubmitUserInfo.putString("lv", jsonExData.getString("roleLevel"));
                    mSubmitUserInfo.putString("roleName", jsonExData.getString("roleName"));
                    mSubmitUserInfo.putString("roleId", jsonExData.getString("roleId"));
                    mSubmitUserInfo.putString("serverName", jsonExData.getString("zoneName"));
                    LogDebugger.println(mSubmitUserInfo.toString());
                    //角色信息保存下来，在支付时设置给支付接口
                    doCallback(activity, callback, 0, "提交用户游戏信息成功.", outMap);
                } catch (JSONException e) {
                    e.printStackTrace();
                    doCallback(activity, callback, -10869612, Constants.getErrorMsg(-10869612), outMap);
                    return;
                }
                break;
            case 1005:
                //退出游戏
                MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {
                    @Override
                    public void onExit(int code) {
                        // Only exit code 10001 produces a callback; any other code leaves the
                        // caller without a reply.
                        if (code == 10001) {
                            GHomeApiBase.doCallback(activity, callback, 0, "", outMap);
                        }
                    }
                });
                break;
            default:
                // Commands other than 1003 and 1005 are rejected with -10869613.
                doCallback(activity, callback, -10869613, Constants.getErrorMsg(-10869613), outMap);
        }
    }

    @Override
    public void showFloatIconUI(Activity activity, boolean blnIsShowInApp, int gravity) {
        super.showFloatIconUI(activity, blnIsShowInApp, gravity);
    }

    @Override
    public String getChannelCode() {
        return CHANNEL_MARKET_CODE;
    }

    @Override
    protected String getChannelKey() {
        return GHOME_KEY;
    }

    @Override
    protected String getChannelSDKVersion() {
        return CHANNEL_SDK_VERSION;
    }


    @Override
    protected String getGalmeRaVersion() {
        return Version.VERSION;
    }

    @Override
    protected String getLoginUrl() {
        return Config.DOMAIN + LOGIN_URL;
    }

    @Override
    protected String getOrderUrl() {
        return Config.DOMAIN + PAY_ORDER_URL;
    }


}
