/*
 * Base class that each channel adapter extends. It reads a config asset, runs the agreement check
 * and the subclass's channel init, turns a channel login into a verified user id and ticket, and
 * runs payment as server order, channel pay, then an order-status check. State shared across these
 * flows is isInitial, userid, loginData and screenOrientation. loginUI needs a successful
 * initializeUI first, and payUI needs both isInitial and a non-empty userid, so calls must come in
 * that order. Results go back through doCallback, and subclasses supply the URLs, key, versions
 * and channel UI calls.
 */
package com.velrizo.sdk.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.galmera.gameplus.GamePlus;
import com.galmera.gameplus.api.impl.network.GLPostRequest;
import com.galmera.gameplus.api.impl.network.GLRequestExecutor;
import com.galmera.gameplus.callback.CheckPayOrderStatusCallback;
import com.galmera.gameplus.callback.ConfigurationCallback;
import com.galmera.gameplus.callback.GetAgreementCallback;
import com.galmera.gameplus.callback.LogoutCallback;
import com.galmera.gameplus.callback.my_activateCodeCallback;
import com.galmera.gameplus.callback.my_handshakeCallback;
import com.galmera.gameplus.config.Config;
import com.galmera.gameplus.dialog.AgreementOperationDialog;
import com.galmera.gameplus.impl.AgreementUtilNew;
import com.galmera.gameplus.impl.LoginLimitDialog;
import com.galmera.gameplus.impl.RealNameDialog;
import com.galmera.gameplus.log.GAPMReport;
import com.galmera.gameplus.log.LogDebugger;
import com.galmera.gameplus.model.LoginInfoModel;
import com.galmera.gameplus.network.RequestConstant;
import com.galmera.gameplus.utils.DESUtil;
import com.galmera.gameplus.utils.EncoderUtil;
import com.galmera.gameplus.utils.IMEIUtil;
import com.galmera.gameplus.utils.JsonUtils;
import com.galmera.gameplus.utils.PermissionMgrHelper;
import com.galmera.gameplus.utils.ResourceUtil;
import com.galmera.gameplus.utils.SharedPreferencesUtil;
import com.galmera.gameplus.utils.SignUtil;
import com.galmera.gameplus.utils.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 渠道SDK接入类，抽取渠道标准接口
 *
 */
public abstract class GHomeChannelBase extends GHomeApiBase{
	//日志开启标志
	private static final String LOG_ENABLE_KEY = "LOG_ENABLE_KEY";

	/**
	 * One shared mutable HashMap instance is passed as the data argument of many error callbacks,
	 * so a receiver that modified it would change the map every later caller gets.
	 */
	protected static final Map<String, String> EMPTY_MAP = new HashMap<>();

	/**
	 * Set true when the server reports newer agreement versions, before their content is fetched.
	 * It is reset to false only when the user taps agree in the agreement dialog, so a declined or
	 * failed update leaves it true.
	 */
	public static boolean isAgreementUpdateForSelect = false;

	// 配置文件是否加密
	private boolean isConfigEncrypted = true;
	// 是否初始化成功
	private boolean isInitial = false;
	// 屏幕横竖屏参数
	private int screenOrientation = 0;
	// 存储用户id
	private String userid = "";
	// 自家登录信息缓存
	private Map<String, String> loginData = new HashMap<>();

	/**
	 * Set true by switchAccount just before it calls switchAccountUI, and cleared by the base
	 * switchAccountUI. The switch result therefore goes through thirdLogin only when an overriding
	 * switchAccountUI leaves it true.
	 */
	private boolean isChannelSwitchAccount = false;
	
	/**
	 * 获取 屏幕横竖屏参数
	 * @return
	 */
	protected int getScreenOrientation(){
		// Stays 0 until initializeUI reads the config key orientation: "1" gives 1 and any other
		// non-empty value gives 2. activate and checkOrderStatus pass (value == 2) on to GamePlus.
		return screenOrientation;
	}

	/**
	 * 获取自家登录信息缓存
	 * @return
	 */
	protected Map<String, String> getLoginData(){
		// Returns the live map rather than a copy. thirdLoginReq adds server login fields to it
		// with putAll, and logout, onDestroy and channel init code 1 clear it.
		return loginData;
	}
	
	/**
	 * 从配置文件中获取float图标位置
	 * @param context
	 * @return int
	 */
	protected int getFloatIconPos(Context context){
		// 999 is kept when floatIconPos is missing, empty or unrecognized. The eight known names
		// map to 0..7, for example "RightMiddle" gives 4 and "Center" gives 999.
		int position = 999;
		
		// getConfigMap reopens and parses the asset on every call. Nothing is cached here.
		String floatIconPos = getConfigMap(context).get("floatIconPos");
		if (!StringUtils.isEmpty(floatIconPos)){
			// The comparison is case sensitive and exact, so "lefttop" falls through to 999.
			if (floatIconPos.equals("LeftTop"))
				position = 0;
			else if (floatIconPos.equals("LeftMiddle"))
				position = 1;
			else if (floatIconPos.equals("LeftBottom"))
				position = 2;
			else if (floatIconPos.equals("RightTop"))
				position = 3;
			else if (floatIconPos.equals("RightMiddle"))
				position = 4;
			else if (floatIconPos.equals("RightBottom"))
				position = 5;
			else if (floatIconPos.equals("MiddleTop"))
				position = 6;
			else if (floatIconPos.equals("MiddleBottom"))
				position = 7;
			else
				position = 999;
		}
		
		return position;
	}
	
	/**
	 * 将JSON数据转化成Map
	 * @param json
	 * @return Map<String,String>
	 */
	protected Map<String, String> json2Map(String json){

		// A parse failure of any kind, including null input, is caught and printed, and the method
		// returns the map as built so far, which is empty when the JSON itself is invalid. It
		// never throws to the caller.
		Map<String, String> valueMap = new HashMap<String, String>();
		try {
			JSONObject jsonObject = new JSONObject(json);

			Iterator<String> keyIter = jsonObject.keys();
			String key;
			while (keyIter.hasNext()) {
				key = keyIter.next();
				// Every value is stored as its toString text, so a number 5 becomes "5" and a
				// nested object becomes its JSON text. Callers compare values as strings, for
				// example "1".equals(...).
				valueMap.put(key, (jsonObject.get(key) != null ? jsonObject.get(key).toString() : null));
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return valueMap;

	}
	
	
	/***
	 * 功能描述：检查assets下的配置文件config.json、config.dat文件是否存在
	 * @param context
	 * @param dirPath
	 * @param fileName
	 * @return true:存在 false:不存在
	 */
	private boolean isAssetsFileExists(Context context ,String dirPath, String fileName){
		// Checks existence by listing the asset directory and comparing names exactly. This avoids
		// opening the file.
		AssetManager assetManager = context.getAssets();
		String[] files = null;  
		boolean isExist = false;
		try {  
		    // An IOException from list is swallowed and the method reports false, which makes
		    // getConfigMap fall back to the plain JSON file.
		    files = assetManager.list(dirPath);  
		    for (int i = 0; i < files.length; i++) {  
		        if (files[i].equals(fileName)){
		        	isExist = true;
		        	break;
		        }
		    }  
		} catch (IOException e) {  
		}
		// The loop stops at the first exact match. A name that differs only in case counts as
		// absent.
		return isExist;
	}
	
	/**
	 * 获取配置文件Map
	 * @param context
	 * @return Map<String, String>
	 */
	public Map<String, String> getConfigMap(Context context){
		// Returns an empty map if the file is missing, unreadable, fails to decrypt or is not
		// valid JSON, because every exception is caught below. initializeUI treats an empty map as
		// a config error because orientation is missing.
		Map<String, String> configMap = new HashMap<String, String>();
		try{
			String configFile = "ghome/config.json";
			// The flag is recomputed on every call. The encrypted config.dat wins whenever it
			// exists, even if config.json is also present.
			isConfigEncrypted = isAssetsFileExists(context, "ghome", "config.dat");
			if (isConfigEncrypted){
				configFile = "ghome/config.dat";
			}
			InputStream is = context.getAssets().open(configFile);
			byte[] buffer;
			try {
				// The buffer is sized from available() and filled with a single read call. The
				// whole asset is expected to arrive in that one read.
				buffer = new byte[is.available()];
				is.read(buffer);
			} finally {
				// The stream is closed in finally so that a failed read does not leave the asset
				// open. The exception still reaches the outer catch.
				is.close();
			}
			if (isConfigEncrypted){
				// The bytes are decrypted with AESUtil before UTF-8 decoding. The plain JSON path
				// skips this step and decodes the bytes directly.
				buffer = AESUtil.decrypt(buffer, "CONFIG_AES_KEY_PLACEHOLDER");
			}
			String config = new String(buffer, "UTF-8");
			LogDebugger.println("GHomeChannelBase.getConfigMap() config=" + config);
			configMap = json2Map(config);
			// A successful parse always has login_limit_enable, defaulting to "0". thirdLoginReq
			// reads this key and calls equals on it without a null check.
			if (!configMap.containsKey("login_limit_enable")) {
				configMap.put("login_limit_enable", "0");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return configMap;
	}

	/**
	 * 将Map数据转化成URL参数字符串
	 * @param data
	 * @return String
	 */
	protected String map2QueryString(Map<String, String> data){
		// Keys are written unencoded in HashMap iteration order, which is not defined, and only
		// values go through EncoderUtil.encode. For example, {a=1, b=2} gives "a=<encoded
		// 1>&b=<encoded 2>" in either order.
		StringBuffer sb = new StringBuffer();
		for (String key : data.keySet()) {
			String value = data.get(key);

			// The separator is added only before the second and later pairs, so there is no
			// leading '&'. An empty map gives "".
			if (sb.length() > 0){
				sb.append("&");
			}

			sb.append(key).append("=").append(EncoderUtil.encode(value));
		}
		
		return sb.toString();
	}
	
	/***
	 * 功能描述：切换账号
	 * @param activity
	 * @param callback
	 */
	@Override
	protected void switchAccountUI(final Activity activity, final Callback callback){
		// Clears the switch flag first. As a result, when the base switchAccountUI is used,
		// switchAccount forwards the login result unchanged instead of verifying it again.
		LogDebugger.println("GHomeChannelBase.switchAccountUI() -> ");
		isChannelSwitchAccount = false;
		// login is started whatever code logout reports, so a failed logout still opens a new
		// login.
		logout(activity, new Callback() {
			
			@Override
			public void callback(int code, String message, Map<String, String> data) {
				login(activity, callback);
				LogDebugger.println("GHomeChannelBase.switchAccountUI() -> end");
			}
		});
	}

	/**
	 * 切换账号
	 * @param activity
	 * @param callback
	 */
	@Override
	public void switchAccount(final Activity activity, final Callback callback) {
		LogDebugger.println("GHomeChannelBase.switchAccount() ->  activity=" + activity + " callback="+ callback);
		// The whole switch, including the flag write, runs on the UI thread. This matters because
		// switchAccountUI starts channel UI.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				isChannelSwitchAccount = true;
				switchAccountUI(activity, new Callback() {
					
					@Override
					public void callback(int code, String message,
							final Map<String, String> data) {
						LogDebugger.println("GHomeChannelBase.switchAccount() -> callback -> isChannelSwitchAccount: " + isChannelSwitchAccount);
						// Both a success code and a still-set flag are needed before thirdLogin is
						// used. Otherwise the inner code, message and data pass through unchanged.
						if (code == 0 && isChannelSwitchAccount) {
							LogDebugger.println("GHomeChannelBase.switchAccount() -> callback -> 渠道切换账号,验证渠道票据");
							thirdLogin(activity, data, new Callback() {
								
								@Override
								public void callback(int code, String message, Map<String, String> data) {
									if (code == 0){
										// On success the shared userid is replaced and the caller
										// gets a map with keys "userid" and "ticket", which are
										// renamed from the server's user_id and ticket.
										userid = data.get("user_id");
										String ticket = data.get("ticket");
										Map<String, String> result = new HashMap<String, String>();
										result.put("userid", userid);
										result.put("ticket", ticket);
										showFloatIcon(activity, true, 999);
										GHomeApiBase.doCallback(activity, callback, 0, "切换账号成功", result);
									}else{
										// A failed verification clears userid, so a later payUI
										// reports not-logged-in, and the failure is reported as
										// -10869608 with the server message.
										userid = "";
										showFloatIcon(activity, false, 999);
										GHomeApiBase.doCallback(activity, callback, -10869608, message, data);
									}
								}
							});
						}else{
							GHomeApiBase.doCallback(activity, callback, code, message, data);
						}

					}
				});
			}
		});
	}

	/**
	 * Decides whether init may go on. With no version data, or versions that need no update, it
	 * succeeds and marks the agreement checkbox as selected. With newer versions it fetches the
	 * content and either stores it silently (force flag off, checkbox unselected) or shows a
	 * dialog and waits for the user. Any failure reports -10869610.
	 */
	private void tryShowPrivacyPolicy(final Activity activity, final String gameId, final boolean showPrivacyPolicy, final Callback callback) {
		// The stored agreement texts are loaded into Config before the network call, so Config
		// holds usable content even when the version request fails.
		Config.AGREEMENT_CONTENT_FIRST = AgreementUtilNew.getAgreementFirst(activity);
		Config.AGREEMENT_CONTENT_SECOND = AgreementUtilNew.getAgreementSecond(activity);

		// 1 获取用户协议版本号
		GamePlus.getAgreementUrl(activity, gameId, new GetAgreementCallback() {
			@Override
			public void callback(int code, String message, Map<String,String> map) {
				LogDebugger.println("showPrivacyPolicy => getAgreementUrl 1 callback");
				LogDebugger.println("code: " + code);
				LogDebugger.println("message: " + message);
				LogDebugger.println("map: " + map);
				// A non-zero code or a null map counts as a failed agreement request. Init then
				// stops with -10869610.
				if (code == 0 && map != null) {
					String data = map.get("data");
					// A success response without data is treated as nothing to check. Init
					// continues and the checkbox is marked selected.
					if(data == null){
						// 获取用户服务协议版本号异常检测 data
						SharedPreferencesUtil.setSharedPreferences(activity, "agreement_checkbox_selected", true);
						callback.callback(0, message, map);
					}else {
						try {
							JSONObject jsonObject = new JSONObject(data);
							// Both versions are cast straight to Integer. A missing key throws
							// JSONException and ends in the catch below with -10869610.
							final int versionFirst = (Integer) jsonObject.get("serviceAgreementVersion");
							final int versionSecond = (Integer) jsonObject.get("privacyPolicyVersion");
							LogDebugger.println("showPrivacyPolicy => getAgreementVersions success : "+ versionFirst + ", " + versionSecond);
							// AgreementUtilNew compares the server versions with the stored ones.
							// Only when it reports that an update is needed is the second request
							// for the full texts made.
							if (AgreementUtilNew.isAgreementNeedUpdate(activity, versionFirst, versionSecond)) {
								// 2 获取用户协议版本内容
								isAgreementUpdateForSelect = true;
								GamePlus.getAgreementContent(activity, gameId, new GetAgreementCallback() {
									@Override
									public void callback(int code, String message, Map<String,String> map) {
										LogDebugger.println("showPrivacyPolicy => getAgreementContent 2 callback");
										LogDebugger.println("code: " + code);
										LogDebugger.println("message: " + message);
										LogDebugger.println("map: " + map);
										if (code == 0) {
											// Here a null map is tolerated and treated the same as
											// missing data. Missing data fails init with -10869610
											// instead of succeeding as in the version step.
											String data = map != null ? map.get("data") : null;
											LogDebugger.println("showPrivacyPolicy => data: " + data);

											// 获取用户服务协议版本号异常检测 data
											if (data == null) {
												callback.callback(-10869610, message, map);
											} else {
												try {
													JSONObject jsonObject = new JSONObject(data);
													final String agreementFirst = (String) jsonObject.get("servicerAgreement");
													final String agreementSecond = (String) jsonObject.get("privacyPolicy");
													LogDebugger.println("showPrivacyPolicy => getAgreementContents success : "+ agreementFirst + ", " + agreementSecond);

													// force_show_agreement is not "1". The new texts are
													// saved and put into Config without asking the user,
													// and the checkbox is stored as unselected.
													if (!showPrivacyPolicy) {
														LogDebugger.println("showPrivacyPolicy => showPrivacyPolicy=false");
														Config.AGREEMENT_CONTENT_FIRST = agreementFirst;
														Config.AGREEMENT_CONTENT_SECOND = agreementSecond;
														AgreementUtilNew.updateAgreement(activity, versionFirst, versionSecond, agreementFirst, agreementSecond);
														SharedPreferencesUtil.setSharedPreferences(activity, "agreement_checkbox_selected", false);
														callback.callback(0, message, map);
													} else {
														LogDebugger.println("showPrivacyPolicy => showPrivacyPolicy=true");
														// Only the second text is shown, titled as the
														// privacy policy. The callback fires only from
														// onOperateCallback, so init waits until the user
														// answers.
														AgreementOperationDialog agreementDialog = new AgreementOperationDialog(activity,ResourceUtil.getStyleId(activity, "gl_app_theme_light"));
														agreementDialog.setContentUrl(agreementSecond, "隐私政策");
														agreementDialog.setOperationListener(new AgreementOperationDialog.AgreementOperationListener() {
															@Override
															public void onOperateCallback(boolean isAgree) {
																LogDebugger.println("showPrivacyPolicy => onOperateCallback isAgree: " + isAgree);
																// Agreeing saves the versions and texts and notifies
																// onUserAgreement(true) before reporting success.
																// Declining reports onUserAgreement(false) and fails
																// init with -10869610.
																if (isAgree) {
																	isAgreementUpdateForSelect = false;
																	Config.AGREEMENT_CONTENT_FIRST = agreementFirst;
																	Config.AGREEMENT_CONTENT_SECOND = agreementSecond;
																	AgreementUtilNew.updateAgreement(activity, versionFirst, versionSecond, agreementFirst, agreementSecond);
																	onUserAgreement(activity, true);
																	LogDebugger.println("showPrivacyPolicy => 初始化成功, 用户同意用户协议");
																	// 3 初始化成功
																	callback.callback(0, "初始化成功", new HashMap<String, String>());
																} else {
																	LogDebugger.println("showPrivacyPolicy => 获取用户协议数据接口解析异常, 初始化失败");
																	onUserAgreement(activity, false);
																	callback.callback(-10869610, "获取用户协议数据接口解析异常, 初始化失败", new HashMap<String, String>());
																}
															}
														});
														agreementDialog.show();
													}
												} catch (JSONException e) {
													// 获取用户服务协议版本号异常检测
													LogDebugger.println("showPrivacyPolicy => getAgreementContent callback exception: ");
													LogDebugger.println(Log.getStackTraceString(e));
													callback.callback(-10869610, e.toString(), new HashMap<String, String>());
												}
											}
										} else {
											callback.callback(-10869610, "初始化失败", new HashMap<String, String>());
										}
									}
								});
							} else {
								// The stored versions are current, so the checkbox is marked
								// selected and the original response map is passed to the caller.
								SharedPreferencesUtil.setSharedPreferences(activity, "agreement_checkbox_selected", true);
								callback.callback(0, message, map);
							}
						} catch (JSONException e) {
							// 获取用户服务协议版本号异常检测
							LogDebugger.println("showPrivacyPolicy => getAgreementUrl callback exception: ");
							LogDebugger.print(Log.getStackTraceString(e));
							callback.callback(-10869610, e.getMessage(), map);
						}
					}
				}else{
					LogDebugger.println("showPrivacyPolicy => getAgreementUrl 失败");
					callback.callback(-10869610, "用户服务协议接口返回失败, 初始化失败", map);
				}
			}
		});
	}
	
	/**
	 * 功能描述：调用渠道SDK初始化接口
	 * @param activity
	 * @param gameId
	 * @param callback
	 */
	@Override
	public void initializeUI(final Activity activity, String gameId, final Callback callback){
		LogDebugger.println("GHomeChannelBase.initializeUI() -> GHome Core SDK Version=4.1.0.17GHome SDK Version=" + getGalmeRaVersion() + "channelSDK="+ getChannelSDKVersion() +"gameId="+ gameId);
		if (isInitial){
			doCallback(activity, callback, 0, "", EMPTY_MAP);
		} else {
			final Map<String, String> configMap = getConfigMap(activity);
			// A config without a non-empty orientation, including the empty map getConfigMap
			// returns on any error, fails with -10869610 before any GamePlus setup.
			if (configMap != null && !StringUtils.isEmpty(configMap.get("orientation"))){
				// The log switch is read from preferences with a default of true. The value
				// written by the configuration callback in initialChannel only affects later
				// inits.
				boolean logEnable = SharedPreferencesUtil.getSharedPreferencesValue(activity.getApplicationContext(),LOG_ENABLE_KEY, true);
				
		    	GamePlus.setLogEnabled(logEnable);
		    	GamePlus.setSdkVersion(getGalmeRaVersion());
		    	GamePlus.setChannelSdkVersion(getChannelSDKVersion());
		    	GamePlus.my_initGame(activity, gameId);
		    	GAPMReport.setGHomeAndChannelInfo("1.0.0.6", getChannelCode(), getChannelSDKVersion());

				// Only "1" maps to 1, and every other non-empty value maps to 2. For example, "0"
				// gives 2.
				screenOrientation = configMap.get("orientation").equals("1") ? 1 : 2;
				String needFloatWindowPermission = configMap.get("needFloatWindowPermission");//是否需要获取悬浮窗权限,默认是1,需要
				LogDebugger.println("GHomeChannelBase.initializeUI() ->needFloatWindowPermission: " + needFloatWindowPermission);
				// A missing value counts as "1", so the permission page opens unless the config
				// says exactly "0".
				if(StringUtils.isNull(needFloatWindowPermission))
					needFloatWindowPermission = "1";
				if(!"0".equals(needFloatWindowPermission)) {
					PermissionMgrHelper.jumpToFloatWindowPermissionPage(activity);
				}

				String forceShowAgreement = configMap.get("force_show_agreement");
				LogDebugger.println("GHomeChannelBase.initializeUI() ->forceShowAgreement: " + forceShowAgreement);
				// Only the exact string "1" forces the agreement dialog. Missing, "0" or "true"
				// all take the silent path.
				boolean showPrivacyPolicy = "1".equals(forceShowAgreement);
				tryShowPrivacyPolicy(activity, gameId, showPrivacyPolicy, new Callback() {
					@Override
					public void callback(int code, String message, Map<String, String> data) {
						LogDebugger.println("GHomeChannelBase.initializeUI() -> tryShowPrivacyPolicy callback");
						LogDebugger.println("code: " + code);
						LogDebugger.println("message: " + message);
						LogDebugger.println("data: " + data);
						// Channel init starts only after the agreement step succeeds. A failure
						// resets isInitial and passes the agreement error code and data to the
						// caller.
						if (code == 0) {
							initialChannel(activity, gameId, configMap, callback);
						} else {
							isInitial = false;
							GHomeApiBase.doCallback(activity, callback, code, message, data);
						}
					}
				});
			}else{
				doCallback(activity, callback, -10869610, "初始化失败，渠道参数配置错误", EMPTY_MAP);
			}

		}
	}

	/**
	 * Starts the subclass's channel init and reacts to its result code. 0 marks init done. 1
	 * clears the session and hides the float icon. 3 means the channel is already logged in, so
	 * the session is verified through thirdLogin. Any other code is forwarded as is. The app
	 * configuration request is sent at the same time and is not awaited.
	 */
	private void initialChannel(final Activity activity, String gameId, final Map<String, String> configMap, final Callback callback) {
		LogDebugger.println("GHomeChannelBase.initialChannel()");
		channelInitialUI(activity, configMap, new Callback() {

			@Override
			public void callback(int code, String message, final Map<String, String> data) {
				LogDebugger.println("GHomeChannelBase.initializeUI() -> code=" + code+",message=" + message + ",data="+data);
				if (code == 0) {
					// This is the only place isInitial becomes true. loginUI and payUI refuse to
					// work until it does.
					isInitial = true;
				} else {
					if (code == 1) {
						userid = "";
						loginData.clear();
						showFloatIcon(activity, false, 999);
					}
					// code 为 3 渠道初始化成功的时候 调用渠道接口去获取渠道相关信息
					if (code == 3) {
						// For code 3, a successful verification returns code 3 with "userid" and
						// "ticket" and shows the float icon. A failed one is reported as code 1
						// with EMPTY_MAP, the same code as a channel logout.
						thirdLogin(activity, data, new Callback() {

							@Override
							public void callback(int code, String message, Map<String, String> data) {
								if (code == 0){
									userid = data.get("user_id");
									String ticket = data.get("ticket");
									Map<String, String> result = new HashMap<String, String>();
									result.put("userid", userid);
									result.put("ticket", ticket);
									showFloatIcon(activity, true, 999);
									GHomeApiBase.doCallback(activity, callback, 3, "", result);
								}else{
									userid = "";
									showFloatIcon(activity, false, 999);
									doCallback(activity, callback, 1, message, EMPTY_MAP);
								}
							}
						});
						// Returning here keeps the shared doCallback below from reporting code 3 a
						// second time before thirdLogin has finished.
						return;
					}
					// 其他 code 不做处理，直接回调
				}
				doCallback(activity, callback, code,
						message, data);
			}
		});

		// Saves log_enable from the app configuration as a boolean preference, defaulting to 1
		// when the key is absent. For example, {"log_enable":0} disables logging for the next
		// initializeUI. JSON errors are only printed.
		ConfigurationCallback cfgCallback = new ConfigurationCallback() {

			@Override
			public void callback(int code, String msg, String data) {
				try {
					LogDebugger.print("GHomeChannelBase.initializeUI() -> data = " + data);
					JSONObject jsonObj = new JSONObject(data);
					int logEnable = jsonObj.optInt("log_enable", 1);
					SharedPreferencesUtil.setSharedPreferences
					(activity.getApplicationContext(), LOG_ENABLE_KEY, logEnable == 1);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		// Sent right after channelInitialUI without waiting, so the order of the two callbacks is
		// not fixed.
		GamePlus.my_getAppConfiguration(activity, getChannelCode(), cfgCallback);

	}

	/**
	 * 功能描述：Activity生命周期 onDestroy
	 * @param activity
	 */
	@Override
	public void onDestroy(Activity activity){
		LogDebugger.println("GHomeChannelBase.onDestroy()");
		// Resets init and session state so that the next initializeUI runs the whole sequence
		// again. The float icon is hidden through showFloatIconUI directly.
		isInitial = false;
		userid = "";
		loginData.clear();
		showFloatIconUI(activity, false, 999);
	}
	
	
	
	/***
	 * 功能描述：激活码显示
	 * @param activity
	 * @param callback
	 */
	private void activate(final Activity activity, final Callback callback){
		// Every code except -100 gets the success text and is passed on unchanged. -100 gets the
		// cancel text. The caller always receives a new empty map.
		my_activateCodeCallback cb = new my_activateCodeCallback() {
			
			@Override
			public void callback(int code, Map<?, ?> data) {
				String msg = "激活成功";
				if (code == -100){
					msg = "激活已取消";
				}
				GHomeApiBase.doCallback(activity, callback, code, msg, new HashMap<String, String>());
			}
		};
		
		// The last argument is true only for orientation 2. The boolean before it is passed as
		// false.
		GamePlus.my_activateView(activity, cb, false, getScreenOrientation() == 2);
	}
	
	/***
	 * 功能描述：GHome第一步，验证渠道票据
	 * @param activity
	 * @param data
	 * @param callback
	 */
	private void thirdLoginReq(final Activity activity, Map<String, String> data, final Callback callback){
		// Builds the plaintext "deviceid=<id>", signs it with Config.RANDOM_KEY and 3DES-encrypts
		// it with the same key. The POST body is the channel's login data as a query string
		// followed by "&cipher=" and the encoded ciphertext.
		String deviceid = GamePlus.getDeviceId(activity);
		String req = "deviceid=" + deviceid;

		String sign = SignUtil.sign(Config.RANDOM_KEY, req);
		String cipher;
		String postData;
		try {
			// 对字符串“deviceid=${将手机唯一标识deviceid作为原文}”做3DES加密 生成密文
			cipher = DESUtil.des3encrypt(req, Config.RANDOM_KEY);
			postData = map2QueryString(data) + "&cipher=" + EncoderUtil.encode(cipher);
		} catch (Exception e) {
			e.printStackTrace();
			// If building the cipher or the body fails, no request is sent and the caller gets
			// -10869608.
			doCallback(activity, callback, -10869608, "加解密失败", EMPTY_MAP);
			return;
		}

		// The same ciphertext and signature are reused as the body and signature of the later
		// login-limit request. That request never carries the channel data.
		final String finalCipher = cipher;
		GLRequestExecutor.doAsync(
				new GLPostRequest(
						getLoginUrl(),
						postData, sign)	 {
				@Override
				protected void onSuccess(Map<?, ?> map) {
					try {
						String dataStr = (String) map.get("data");
						Map<String, String> data = json2Map(dataStr);
						// Server fields build up in loginData and are not cleared here, so a key
						// missing from this response keeps its value from an earlier login.
						loginData.putAll(data);
						final String userid = data.get("user_id");
						final String ticket = data.get("ticket");
						String activation = data.get("activation");
						String hasRealInfo = data.get("has_realInfo");
						LoginInfoModel loginInfoModel = new LoginInfoModel();
						loginInfoModel.setUserid(userid);
						loginInfoModel.setTicket(ticket);
						// The user id and ticket are handed to GamePlus before activation or
						// login-limit dialogs run. This happens even if the user later cancels.
						GamePlus.setLoginInfo(activity, loginInfoModel);

						// These three keys are what verifyGHomeLogin reads, with has_realInfo
						// deciding whether the real-name dialog is needed.
						final Map<String, String> result = new HashMap<String, String>();
						result.put("user_id", userid);
						result.put("ticket", ticket);
						result.put("has_realInfo", hasRealInfo);

						// Only activation "1" opens the activation view. The activation callback's
						// code and message become the login result unless a login-limit dialog
						// overrides them.
						if ("1".equals(activation)) {//需要激活
							activate(activity, new Callback() {

								@Override
								public void callback(final int code, final String message, Map<String, String> data) {
									String isOpenLoginLimit = getConfigMap(activity).get("login_limit_enable");
									// With login limits off ("0"), the activation result goes out
									// at once. Any other value starts the limit check.
									if (isOpenLoginLimit.equals("0")) {
										doCallback(activity, callback, code, message, result);
									} else {
										GLRequestExecutor.doAsync(
											new GLPostRequest(RequestConstant.getLoginLimitUrl(), finalCipher, sign) {
												@Override
												protected void onSuccess(Map<?, ?> map) {
													String dataStr = (String) map.get("data");
													String ret = "";

													try {
														// If decryption fails, ret stays "" and json2Map
														// returns an empty map. This reaches the final else
														// branch, which passes the activation result on.
														ret = DESUtil.des3decrypt(dataStr,Config.RANDOM_KEY);
													} catch (Exception e) {
														e.printStackTrace();
													}
													Map<String,String> data = json2Map(ret);
													// isLimit "1" blocks the login. The dialog's only
													// action reports -100 as a cancel, whatever the user
													// taps.
													if (data != null && "1".equals(data.get("isLimit"))) {
														activity.runOnUiThread(new Runnable() {
															@Override
															public void run() {
																LoginLimitDialog activeDialog = new LoginLimitDialog(activity, ResourceUtil.getStyleId(activity, "gl_dialog_login"),
																	new my_activateCodeCallback() {

																		@Override
																		public void callback(int code, Map<?, ?> data) {
																			doCallback(activity, callback, -100,
																						"登录取消", EMPTY_MAP);
																		}
																	}, data.get("limitMsg"), "确定");
																// The static LoginLimitDialog.hasShowDialog is reset
																// before each show.
																LoginLimitDialog.hasShowDialog = false;
																activeDialog.show();
															}
														});
													} else if (data != null && data.get("limitMsg") != null && !data.get("limitMsg").equals("")) {
														activity.runOnUiThread(new Runnable() {
															@Override
															public void run() {
																LoginLimitDialog activeDialog = new LoginLimitDialog(activity, ResourceUtil.getStyleId(activity, "gl_dialog_login"),
																	new my_activateCodeCallback() {

																		@Override
																		public void callback(int code0, Map<?, ?> data) {
																			doCallback(activity, callback, code,
																					message, result);
																		}
																	}, data.get("limitMsg"), "进入游戏");
																LoginLimitDialog.hasShowDialog = false;
																activeDialog.show();
															}
														});
													} else {
														doCallback(activity, callback, code,
																message, result);
													}
												}

												@Override
												protected void onFailure(Map<?, ?> map) {
													// A failed limit request is reported as a cancel
													// (-100), not as a network error.
													doCallback(activity, callback, -100,
																"登录取消", EMPTY_MAP);
												}
											}
										);
									}
								}
							});
						} else {
							// This path has no activation, so success is code 0 with "登录成功" and
							// the same login-limit handling.
							String isOpenLoginLimit = getConfigMap(activity).get("login_limit_enable");
							if (isOpenLoginLimit.equals("0")) {
								doCallback(activity, callback, 0, "登录成功", result);
							} else {
								GLRequestExecutor.doAsync(
									new GLPostRequest(RequestConstant.getLoginLimitUrl(), finalCipher, sign) {
										@Override
										protected void onSuccess(Map<?, ?> map) {
											String dataStr = (String) map.get("data");
											String ret = "";

											try {
												ret = DESUtil.des3decrypt(dataStr,Config.RANDOM_KEY);
											} catch (Exception e) {
												e.printStackTrace();
											}
											Map<String,String> data = json2Map(ret);
											if (data != null && "1".equals(data.get("isLimit"))) {
												activity.runOnUiThread(new Runnable() {
													@Override
													public void run() {
														LoginLimitDialog activeDialog = new LoginLimitDialog(activity, ResourceUtil.getStyleId(activity, "gl_dialog_login"),
															new my_activateCodeCallback() {

																@Override
																public void callback(int code, Map<?, ?> data) {
																	doCallback(activity, callback, -100,
																				"登录取消", EMPTY_MAP);
																}
															}, data.get("limitMsg"), "确定");
														LoginLimitDialog.hasShowDialog = false;
														activeDialog.show();
													}
												});
											} else if (data != null && data.get("isLimit") != null && data.get("limitMsg") != null && data.get("isLimit").equals("0") && !data.get("limitMsg").equals("")){
												activity.runOnUiThread(new Runnable() {
													@Override
													public void run() {
														LoginLimitDialog activeDialog = new LoginLimitDialog(activity, ResourceUtil.getStyleId(activity, "gl_dialog_login"),
															new my_activateCodeCallback() {

																@Override
																public void callback(int code, Map<?, ?> data) {
																	doCallback(activity, callback, 0, "登录成功",
																			result);
																}
															}, data.get("limitMsg"), "进入游戏");
														LoginLimitDialog.hasShowDialog = false;
														activeDialog.show();
													}
												});
											} else {
												doCallback(activity, callback, 0, "登录成功",
															result);
											}
										}

										@Override
										protected void onFailure(Map<?, ?> map) {
											doCallback(activity, callback, -100,
														"登录取消", EMPTY_MAP);
										}
									}
								);
							}
						}

					} catch (Exception e) {
						// Any exception while handling the login response, such as a non-string
						// data field, is reported as -10869608 with the exception message.
						e.printStackTrace();
						doCallback(activity, callback, -10869608, e.getMessage(), EMPTY_MAP);
					}
				}
					
				@Override
				protected void onFailure(Map<?, ?> map) {
					// A failure map with a message gives -10869602 with that text. Otherwise the
					// caller gets -10869601 and its message from Constants.
					if (map != null && map.get("message") != null) {
						doCallback(activity, callback, -10869602, map.get("message").toString(), EMPTY_MAP);
					} else {
						doCallback(activity, callback, -10869601, Constants.getErrorMsg(-10869601), EMPTY_MAP);
					}
				}
			});
	}
	
	/***
	 * 功能描述：GHome第一步，验证渠道票据
	 * @param activity
	 * @param data
	 * @param callback
	 */
	private void thirdLogin(final Activity activity, final Map<String, String> data, final Callback callback){
		// The platform handshake must succeed before the ticket request. Only a code entry equal
		// to the string "0" counts as success, and anything else ends with -10869601.
		LogDebugger.println("GHomeChannelBase.thirdLogin()");
		my_handshakeCallback cb = new my_handshakeCallback() {
			
			@Override
			public void callback(Map<?, ?> data1) {
				if (data1 != null && data1.get("code") != null && "0".equals(data1.get("code"))){
					// 0:手游平台握手已成功
					thirdLoginReq(activity, data, callback);
				} else {
					// 手游平台握手失败
					doCallback(activity, callback, -10869601, Constants.getErrorMsg(-10869601), EMPTY_MAP);
				}
			}
		};
		
		GamePlus.my_handshake(activity, cb);
	}
	
	/**
	 * 功能描述：GHome第一步，验证渠道票据
	 * @param activity
	 * @param data
	 * @param callback
	 */
	protected void verifyGHomeLogin(final Activity activity, final Map<String, String> data, final Callback callback){
		// Verifies the channel login and renames the result to "userid" and "ticket" for the game.
		// userid is set before the real-name step and is left set whatever that step returns.
		thirdLogin(activity, data, new Callback() {
			
			@Override
			public void callback(int code, String message, Map<String, String> data) {
				Map<String, String> result = new HashMap<String, String>();
				if (code == 0){
					userid = data.get("user_id");
					String ticket = data.get("ticket");
					result.put("userid", userid);
					result.put("ticket", ticket);
					
					String hasRealInfo = data.get("has_realInfo");
					
					//上报渠道服验证票据给我方成功
					GAPMReport.setTicket(ticket);
					GAPMReport.setAccountid(userid);
					GAPMReport.report(GAPMReport.LOGIN_RETURN_TICKET_SUCCESS);
					// has_realInfo "0" opens the real-name dialog. A missing value or any other
					// value skips it.
					final boolean isNeedRegistRealName = "0".equals(hasRealInfo);
					if (isNeedRegistRealName) {
						registRealName(activity, new Callback() {

							@Override
							public void callback(int code, String message, Map<String, String> data) {
								
								// Real-name result 0 shows the float icon and succeeds. -1 is
								// mapped to -100. Any other code becomes -10869608, and every case
								// carries the ticket map.
								if (code == 0) {
									showFloatIcon(activity, true, 999);
									doCallback(activity, callback, 0, message, result);
								} else if (code == -1){
									// 实名注册关闭
									doCallback(activity, callback, -100, message, result);
								} else {
									doCallback(activity, callback, -10869608, message, result);
								}
								
							}

						});
					} else {
						// Without real-name registration the code is passed through and the float
						// icon is not shown here.
						doCallback(activity, callback, code, message, result);
					}
				}else{
					doCallback(activity, callback, code, message, result);
				}
				
			}
		});
	}

	
	/***
	 * 功能描述：登录
	 * @param activity
	 * @param callback
	 */
	@Override
	public void loginUI(final Activity activity, final Callback callback){
		// Refuses with -10869611 until init has finished. A non-zero channel login code is
		// forwarded with EMPTY_MAP instead of the channel data.
		LogDebugger.println("GHomeChannelBase.login()");
		if (!isInitial){
			// 没有初始化
			doCallback(activity, callback, -10869611, "没有初始化", EMPTY_MAP);
		}else{
			channelLoginUI(activity, new Callback() {

				@Override
				public void callback(int code, String message, Map<String, String> data) {
					if (code != 0){
						doCallback(activity, callback, code, message, EMPTY_MAP);
					}else{
						// Channel login data goes to verifyGHomeLogin as the parameters of the
						// ticket request.
						verifyGHomeLogin(activity, data, callback);
					}
				}
			});
		}
	}
	
	/***
	 * 功能描述：实名注册
	 * @param activity
	 * @param callback
	 */
	private void registRealName(final Activity activity, final Callback callback) {
		// The caller's callback goes straight to the dialog, so the dialog decides the codes that
		// verifyGHomeLogin maps.
		RealNameDialog realNameDialog = new RealNameDialog(activity, ResourceUtil.getStyleId(activity, "gl_dialog_login"), callback);
		realNameDialog.show();
	}
	
	/***
	 * 功能描述：注销登录
	 * @param activity
	 * @param callback
	 */
	@Override
	public void logoutUI(final Activity activity, final Callback callback){
		// Local session state is cleared before the channel is asked to log out, so payUI fails as
		// not-logged-in even while logout is still running.
		LogDebugger.println("GHomeChannelBase.logout()");
		userid = "";
		loginData.clear();
		channelLogoutUI(activity, new Callback() {
			
			@Override
			public void callback(int code, String message, Map<String, String> data) {
				// The GamePlus logout runs whatever the channel logout returns. The caller sees
				// only the GamePlus result.
				GamePlus.my_logout(activity, new LogoutCallback() {
					
					@Override
					public void callback(int code, String message, Map<String, String> data) {
						showFloatIcon(activity, false, 999);//在注销后隐藏浮标
						doCallback(activity, callback, code, message, data);
						
					}
				});
				
			}
		});
	}

	/**
	 * Hook for subclasses to add order parameters. They are merged after signing, so they are sent
	 * but not covered by the signature.
	 */
	protected Map<String, String> getPayOrderParams() {
		Map<String, String> params = new HashMap<String, String>();
		return params;
	}

	/**
	 * 功能描述：支付下单
	 * @param activity
	 * @param groupId
	 * @param orderId
	 * @param areaId
	 * @param productId
	 * @param extend
	 * @param callback
	 */
	private void payOrder(final Activity activity, final String groupId, final String orderId, final String areaId, final String productId, String extend, final Callback callback){
		// extend may be a JSON object carrying GHOME_CODE_KEY. If that key is non-empty, ext
		// becomes the GHOME_EXTEND value. For example, {"GHOME_CODE_KEY":"k","GHOME_EXTEND":"e"}
		// sends codeKey=k and ext=e, while extend without the key is sent unchanged.
		String codeKey = "";
        String extendOrg = extend;
		if (StringUtils.isNotEmpty(extend)) {
            codeKey = JsonUtils.getValue(extend,"GHOME_CODE_KEY");
            if (StringUtils.isNotEmpty(codeKey)) {
                extendOrg = JsonUtils.getValue(extend,"GHOME_EXTEND");
            }
        }
		String deviceid = IMEIUtil.getDeviceIdAndroidId(activity);
		String simid = IMEIUtil.getSimId(activity);
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("areaid", areaId);
        if (StringUtils.isNotEmpty(codeKey)) {
            params.put("codeKey", codeKey);
        }
		params.put("deviceid", deviceid);
		params.put("ext", extendOrg);
		params.put("gameorder", orderId);
		if (StringUtils.isNotEmpty(groupId)) {
			params.put("groupid", groupId);
		}
		params.put("productid", productId);
		params.put("simid", simid);
		params.put("userid", userid);
		
		// The signature covers only the parameters put above with the channel key. It must be
		// computed before getPayOrderParams adds its entries.
		String sign = SignUtil.paySign(params, getChannelKey());			
		params.putAll(getPayOrderParams());
		String queryString = map2QueryString(params);
		
		GLRequestExecutor.doAsync(
				new GLPostRequest(
						getOrderUrl(),
						queryString,
						sign) {
						@Override
						protected void onSuccess(Map<?, ?> map) {
							try {
								String dataStr = (String) map.get("data");
								Map<String, String> data = json2Map(dataStr);
								
								// On success the parsed server data is passed to channelPayUI
								// unchanged, apart from the productid that payUI adds.
								doCallback(activity, callback, 0, Constants.getErrorMsg(0), data);
							} catch (Exception e) {
								e.printStackTrace();
								doCallback(activity, callback, -10869604, Constants.getErrorMsg(-10869604), EMPTY_MAP);
							}
						}
						
						@Override
						protected void onFailure(Map<?, ?> map) {
							if (map != null && map.get("message") != null) {
								doCallback(activity, callback, -10869602, map.get("message").toString(), EMPTY_MAP);
							} else {
								doCallback(activity, callback, -10869601, Constants.getErrorMsg(-10869601), EMPTY_MAP);
							}
							
						}
					});
	}

	/**
	 * 功能描述：获取订单状态(SDK使用此功能，充值成功后，主动询问订单充值结果)
	 * @param activity
	 * @param orderid
	 * @param callback
	 */
	private void checkOrderStatus(final Activity activity,final String orderid, final Callback callback) {
		// A status check that does not return 0 is reported as -10869604, not-yet-delivered, with
		// the GamePlus data.
		GamePlus.checkOrderStatus(activity, orderid,getScreenOrientation() == 2,
				new CheckPayOrderStatusCallback() {
					@Override
					public void callback(int code, String message, Map<String, String> data) {
						if (code == 0) {
							doCallback(activity, callback, 0, "支付成功", data);
						} else {
							doCallback(activity, callback, -10869604, "订单暂未发货", data);
						}
					}
				});
	}
	

	/***
	 * 功能描述：支付
	 * @param activity
	 * @param orderId
	 * @param areaId
	 * @param productId
	 * @param extend
	 * @param callback
	 */
	@Override
	public void payUI(final Activity activity, String orderId, final String areaId, final String productId, String extend, final Callback callback){
		// The overload without a group passes null, so no groupid is put in the order parameters.
		payUI(activity,null,orderId,areaId,productId,extend,callback);
	}

	/***
	 * 功能描述：支付
	 * @param activity
	 * @param groupId
	 * @param orderId
	 * @param areaId
	 * @param productId
	 * @param extend
	 * @param callback
	 */
	@Override
	public void payUI(final Activity activity, final String groupId, final String orderId, final String areaId, final String productId, final String extend, final Callback callback) {
		LogDebugger.println("GHome.pay() ->groupId="+groupId+" orderId="+ orderId+" areaId=" +areaId + " productId=" + productId + " extend=" + extend);

		// The caller always receives this map of request values and the userid taken at call time,
		// never the server or channel data. groupid appears only when it is non-empty.
		final Map<String, String> retMap = new HashMap<String, String>();
		if (StringUtils.isNotEmpty(groupId))
			retMap.put("groupid", groupId);
		retMap.put("orderid", orderId);
		retMap.put("areaid", areaId);
		retMap.put("productid", productId);
		retMap.put("extend", extend);
		retMap.put("userid", userid);
		// Checks init before login. For example, calling before initializeUI gives -10869611 even
		// without a user.
		if (!isInitial){
			//没有初始化
			doCallback(activity, callback, -10869611, Constants.getErrorMsg(-10869611), retMap);
		}else if (StringUtils.isEmpty(userid)){
			//没有登录
			doCallback(activity, callback, -10869607, Constants.getErrorMsg(-10869607), retMap);
		}else{
			payOrder(activity, groupId, orderId, areaId,productId, extend, new Callback() {

				@Override
				public void callback(int code, String message, Map<String, String> data) {
					if (code == 0){
						// The server order id is read before productid is added to data. It is the
						// id later checked with GamePlus.
						final String ghomeOrderId = data.get("order_id");
						
						data.put("productid", productId);
						channelPayUI(activity, data, new Callback() {

							@Override
							public void callback(int code, String message, Map<String, String> data) {
								if (code == 0){
									// The final result is the status check's code and message. The
									// report event is sent right after the check starts, before
									// its result is known.
									checkOrderStatus(activity, ghomeOrderId, new Callback() {
										@Override
										public void callback(int code, String message, Map<String, String> data) {
											doCallback(activity, callback, code, message, retMap);
										}
									});
									GAPMReport.report(GAPMReport.CHARING_GET_ORDERNO_SUCCESS);
								}else{
									doCallback(activity, callback, code, message, retMap);
								}
								
							}
						});
					}else{
						doCallback(activity, callback, code, message, retMap);
					}
				}
			});
		}
	}
	
	
	
	/***
	 * 功能描述：获取渠道Code
	 * @return String
	 */
	@Override
	public abstract String getChannelCode();
	
	/**
	 * 功能描述：获取渠道登录接口
	 * @return String
	 */
	protected abstract String getLoginUrl();
	
	/**
	 * 功能描述：获取渠道下单接口
	 * @return String
	 */
	protected abstract String getOrderUrl();
	
	/**
	 * 功能描述：获取渠道Key
	 * @return String
	 */
	protected abstract String getChannelKey();
	
	/**
	 * 功能描述：获取GHome SDK版本号
	 * @return String
	 */
	protected abstract String getGalmeRaVersion();
	
	/**
	 * 功能描述：获取渠道 SDK版本号
	 * @return String
	 */
	protected abstract String getChannelSDKVersion();
	
	/***
	 * 功能描述：调用渠道SDK初始化接口
	 * @param activity
	 * @param config
	 * @param callback
	 */
	protected abstract void channelInitialUI(final Activity activity, Map<String, String> config, final Callback callback);
	
	/**
	 * 功能描述：调用渠道SDK登录接口
	 * @param activity
	 * @param callback
	 */
	protected abstract void channelLoginUI(final Activity activity, final Callback callback);
	
	/**
	 * 功能描述：调用渠道SDK注销接口
	 * @param activity
	 * @param callback
	 */
	protected abstract void channelLogoutUI(final Activity activity, final Callback callback);
	
	
	/**
	 * 功能描述：调用渠道SDK支付接口
	 * @param activity
	 * @param data
	 * @param callback
	 */
	protected abstract void channelPayUI(Activity activity, Map<String, String> data, final Callback callback);
}
