/*
 * Static entry point of the SDK. Setters and my_initGame store the game, engine and version
 * strings and the signed-in user in static fields. Each request method turns its arguments into a
 * name/value list and hands it to post, which signs it, sends it on a background thread and
 * returns the reply to a Reply on the main thread. Each Reply adapter reshapes the code and map
 * for one callback interface. Requests that send userid and ticket read loginInfo when they are
 * called, so setLoginInfo must come first.
 */
package com.galmera.gameplus;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.galmera.gameplus.api.impl.network.GLPostRequest;
import com.galmera.gameplus.api.impl.network.GLRequestExecutor;
import com.galmera.gameplus.callback.CheckPayOrderStatusCallback;
import com.galmera.gameplus.callback.ConfigurationCallback;
import com.galmera.gameplus.callback.GetAgreementCallback;
import com.galmera.gameplus.callback.GetTicketCallback;
import com.galmera.gameplus.callback.LogoutCallback;
import com.galmera.gameplus.callback.my_activateCodeCallback;
import com.galmera.gameplus.callback.my_fillRealInfoCallback;
import com.galmera.gameplus.callback.my_handshakeCallback;
import com.galmera.gameplus.config.Assembly;
import com.galmera.gameplus.config.Config;
import com.galmera.gameplus.impl.BaseDialog;
import com.galmera.gameplus.log.LogDebugger;
import com.galmera.gameplus.model.LoginInfoModel;
import com.galmera.gameplus.network.RequestConstant;
import com.galmera.gameplus.utils.AlertAndToastUtil;
import com.galmera.gameplus.utils.EncoderUtil;
import com.galmera.gameplus.utils.ErrorCodeUtil;
import com.galmera.gameplus.utils.IMEIUtil;
import com.galmera.gameplus.utils.JsonUtils;
import com.galmera.gameplus.utils.ResourceUtil;
import com.galmera.gameplus.utils.SignUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 手游平台SDK入口. Each call posts to Config.DOMAIN + a RequestConstant path (the protocol is
 * described there); every callback comes on the UI thread, with the reply's code (0 = success,
 * -1 = no reply) and the reply map of Strings "code", "message" and "data" (JSON text).
 */
public class GamePlus {
	/**
	 * These strings stay null until their setter or my_initGame runs; a null value goes into the
	 * form body as empty text through EncoderUtil.
	 */
	private static String gameEngine;
	private static String sdkVersion;
	private static String channelSdkVersion;
	private static String gameId;
	// 登录用户, 供之后的请求使用
	private static LoginInfoModel loginInfo = new LoginInfoModel();

	/**
	 * Adapter between post and the public callbacks; code is the reply's "code" parsed as int, so
	 * 0 on success and -1 when no reply was read.
	 */
	private interface Reply {
		void reply(int code, Map<String, String> map);
	}

	public static void setGameEngine(String engine) {
		gameEngine = engine;
	}

	/**
	 * @param release true: 正式服务器, false: 测试服务器
	 */
	public static void setReleaseEnvironment(boolean release) {
		// post reads Config.DOMAIN each time it builds a URL, so the switch applies only to
		// requests sent after this call.
		Config.DOMAIN = release ? Config.RELEASE_DOMAIN : Config.TEST_DOMAIN;
	}

	public static void setLogEnabled(boolean enabled) {
		// The flag is static, so this turns logging on or off for the whole process.
		LogDebugger.enabled = enabled;
	}

	public static void setSdkVersion(String version) {
		sdkVersion = version;
	}

	public static void setChannelSdkVersion(String version) {
		channelSdkVersion = version;
	}

	public static void my_initGame(Activity activity, String id) {
		// Every request that sends "gameid" from this field reads it at call time, so it must be
		// set before those requests.
		gameId = id;
	}

	public static String getDeviceId(Activity activity) {
		// The device id is the Android ID from Settings.Secure.
		return IMEIUtil.getDeviceIdAndroidId(activity);
	}

	public static void setLoginInfo(Activity activity, LoginInfoModel model) {
		// Stores the reference itself; later requests read its userid and ticket when they run.
		loginInfo = model;
	}

	public static void my_getAppConfiguration(Activity activity, String channelCode, ConfigurationCallback cb) {
		// The configReply adapter hands the callback the message and the data JSON text.
		post(RequestConstant.APP_CONFIG, configReply(cb), "gameid", gameId, "channel", channelCode,
				"deviceid", getDeviceId(activity), "engine", gameEngine, "sdkversion", sdkVersion,
				"channelsdkversion", channelSdkVersion);
	}

	public static void my_getAreaConfiguration(ConfigurationCallback cb) {
		post(RequestConstant.AREA_CONFIG, configReply(cb), "gameid", gameId);
	}

	public static void my_getProductConfiguration(ConfigurationCallback cb) {
		post(RequestConstant.PRODUCT_CONFIG, configReply(cb), "gameid", gameId);
	}

	/**
	 * Makes a new session key (Config.RANDOM_KEY, 24 random hex digits) and tells it to the server.
	 */
	public static void my_handshake(Activity activity, final my_handshakeCallback cb) {
		// A UUID without dashes has 32 hex digits, and the first 24 are kept. The key is set
		// before post, so this request is already signed with the new key.
		Config.RANDOM_KEY = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
		post(RequestConstant.HANDSHAKE, new Reply() {
			@Override
			public void reply(int code, Map<String, String> map) {
				// The callback gets only the map, so the caller reads the outcome from its "code"
				// string.
				cb.callback(map);
			}
		}, "deviceid", getDeviceId(activity), "key", Config.RANDOM_KEY);
	}

	/**
	 * 激活码界面: the user enters a code and the server checks it. 0 when it passes (a refused code
	 * shows the server's message and the dialog stays), -100 when cancelled.
	 *
	 * @param cancelable whether the back key cancels the dialog too
	 * @param landscape  screen orientation of the dialog
	 */
	public static void my_activateView(final Activity activity, final my_activateCodeCallback cb, final boolean cancelable, boolean landscape) {
		// Assembly.isPortrait is global, so it is set before the dialog is built.
		Assembly.isPortrait = !landscape;
		// Dialogs must be built on the UI thread, and callers may call from any thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final BaseDialog dialog = new BaseDialog(activity, ResourceUtil.getStyleId(activity, "gl_dialog_login"));
				dialog.setContentView(ResourceUtil.getLayoutId(activity, "gl_dialog_activate"));
				// Even when not cancelable, the cancel button still calls dialog.cancel(), which
				// fires the listener below.
				dialog.setCancelable(cancelable);
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface d) {
						// Cancelling by back key or button reports -100 with an empty map.
						cb.callback(-100, new HashMap<String, String>());
					}
				});
				final EditText code = (EditText) dialog.findViewById(ResourceUtil.getId(activity, "gl_et_activate_code"));
				dialog.findViewById(ResourceUtil.getId(activity, "gl_btn_activate_cancel")).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.cancel();
					}
				});
				dialog.findViewById(ResourceUtil.getId(activity, "gl_btn_activate")).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The code is read at click time, and each click posts a new request.
						post(RequestConstant.ACTIVATE, new Reply() {
							@Override
							public void reply(int result, Map<String, String> map) {
								if (result == 0) {
									// dismiss, unlike cancel, does not fire the OnCancelListener,
									// so the caller gets only the 0 result.
									dialog.dismiss();
									cb.callback(0, map);
								} else {
									// A refusal, or a failed request whose message is the
									// exception text, shows a long toast because the code is not
									// "0"; the dialog stays open for another try.
									AlertAndToastUtil.showMessage(activity, map.get("message"), ErrorCodeUtil.getTypeByErrorCode(map.get("code")));
								}
							}
						}, "userid", loginInfo.getUserid(), "ticket", loginInfo.getTicket(), "code", code.getText().toString().trim());
					}
				});
				dialog.show();
			}
		});
	}

	public static void my_logout(Activity activity, final LogoutCallback cb) {
		// The old user is kept for the request, and the shared model is cleared at once, even if
		// the server later refuses.
		LoginInfoModel user = loginInfo;
		loginInfo = new LoginInfoModel();
		post(RequestConstant.LOGOUT, new Reply() {
			@Override
			public void reply(int code, Map<String, String> map) {
				cb.callback(code, map.get("message"), map);
			}
		}, "userid", user.getUserid(), "ticket", user.getTicket());
	}

	public static void my_setGameArea(Activity activity, String areaId) {
		// An empty group id is sent.
		my_setGameArea(activity, areaId, "");
	}

	public static void my_setGameArea(Activity activity, String areaId, String groupId) {
		post(RequestConstant.GAME_AREA, new Reply() {
			@Override
			public void reply(int code, Map<String, String> map) {
				// The result is only logged, and no caller is told.
				LogDebugger.println("GamePlus.my_setGameArea() -> code=" + code + " message=" + map.get("message"));
			}
		}, "userid", loginInfo.getUserid(), "ticket", loginInfo.getTicket(), "areaid", areaId, "groupid", groupId);
	}

	/**
	 * The reply map also holds "ticket", the game's ticket taken from data.
	 */
	public static void my_getTicket(Activity activity, String appId, String areaId, final GetTicketCallback cb) {
		post(RequestConstant.TICKET, new Reply() {
			@Override
			public void reply(int code, Map<String, String> map) {
				// getValue returns "" when data is empty or has no ticket, so the map always holds
				// a "ticket" entry.
				map.put("ticket", JsonUtils.getValue(map.get("data"), "ticket"));
				cb.callback(code, map.get("message"), map);
			}
		}, "userid", loginInfo.getUserid(), "ticket", loginInfo.getTicket(), "appid", appId, "areaid", areaId);
	}

	/**
	 * 0 when the order has been delivered.
	 */
	public static void checkOrderStatus(Activity activity, String orderId, boolean landscape, final CheckPayOrderStatusCallback cb) {
		// This only sets the orientation used by later dialogs; this call shows none.
		Assembly.isPortrait = !landscape;
		post(RequestConstant.ORDER_STATUS, new Reply() {
			@Override
			public void reply(int code, Map<String, String> map) {
				cb.callback(code, map.get("message"), map);
			}
		}, "userid", loginInfo.getUserid(), "orderid", orderId);
	}

	public static void getAgreementUrl(Activity activity, String gameId, GetAgreementCallback cb) {
		// The gameId parameter, not the field set by my_initGame, is sent.
		getAgreement(RequestConstant.AGREEMENT_URL, gameId, cb);
	}

	public static void getAgreementContent(Activity activity, String gameId, GetAgreementCallback cb) {
		getAgreement(RequestConstant.AGREEMENT_CONTENT, gameId, cb);
	}

	private static void getAgreement(String path, String gameId, final GetAgreementCallback cb) {
		// Both agreement calls share this adapter and differ only in path.
		post(path, new Reply() {
			@Override
			public void reply(int code, Map<String, String> map) {
				cb.callback(code, map.get("message"), map);
			}
		}, "gameid", gameId);
	}

	/**
	 * 实名认证: the reply map's code "0" passes.
	 */
	public static void my_fillRealInfo(Activity activity, final my_fillRealInfoCallback cb, String name, String idNumber) {
		post(RequestConstant.REAL_INFO, new Reply() {
			@Override
			public void reply(int code, Map<String, String> map) {
				cb.callback(map);
			}
		}, "userid", loginInfo.getUserid(), "ticket", loginInfo.getTicket(), "name", name, "idnumber", idNumber);
	}

	/**
	 * Shared by the three configuration calls.
	 */
	private static Reply configReply(final ConfigurationCallback cb) {
		return new Reply() {
			@Override
			public void reply(int code, Map<String, String> map) {
				cb.callback(code, map.get("message"), map.get("data"));
			}
		};
	}

	/**
	 * Posts the form (name, value, ...) signed with SignUtil.sign and hands the reply to reply on
	 * the UI thread.
	 */
	private static void post(String path, final Reply reply, String... form) {
		// form must alternate name and value. For example "gameid","7","channel","a b" gives
		// params {gameid=7, channel=a b} and body "gameid=7&channel=a+b".
		Map<String, String> params = new HashMap<String, String>();
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < form.length; i += 2) {
			// params keep the raw values because SignUtil.sign signs the unencoded fields.
			params.put(form[i], form[i + 1]);
			// Only the first pair has no leading "&".
			body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(EncoderUtil.encode(form[i + 1]));
		}
		// The URL is fixed here from the current Config.DOMAIN, and the request runs on its own
		// thread.
		GLRequestExecutor.doAsync(new GLPostRequest(Config.DOMAIN + path, body.toString(), SignUtil.sign(params)) {
			@Override
			protected void onSuccess(Map<?, ?> map) {
				answer(map);
			}

			@Override
			protected void onFailure(Map<?, ?> map) {
				answer(map);
			}

			@SuppressWarnings("unchecked")
			private void answer(final Map<?, ?> map) {
				// GLPostRequest calls back on its background thread, so the reply is moved to the
				// main looper.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						// GLPostRequest presets "code" to "-1" and fills the map with Strings, so
						// the parse and cast see its own values.
						reply.reply(Integer.parseInt((String) map.get("code")), (Map<String, String>) map);
					}
				});
			}
		});
	}
}
