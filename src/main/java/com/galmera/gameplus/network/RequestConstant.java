package com.galmera.gameplus.network;

import com.galmera.gameplus.config.Config;

/**
 * Paths on the platform server (Config.DOMAIN + path) and their protocol.
 * <p>
 * Every request is an HTTP POST with its signature in the header "sign". Unless said otherwise the
 * body is a form (application/x-www-form-urlencoded, UTF-8) and sign = SignUtil.sign(form): the
 * upper-case MD5 of lower-case(the fields as "a=1&amp;b=2" sorted by name, values not encoded,
 * followed by Config.RANDOM_KEY), the key being "" before the first handshake. "3DES" is DESUtil
 * with the session key. Every reply is JSON {"code": int, "message": text, "data": object}; code 0
 * is success, any other code a refusal whose message the user may see.
 * <ul>
 * <li>HANDSHAKE deviceid, key: the new session key (Config.RANDOM_KEY); the server keeps it for the
 * device's later signs and ciphers.
 * <li>APP_CONFIG gameid, channel, deviceid, engine, sdkversion, channelsdkversion; data {"log_enable": 0|1}.
 * <li>AREA_CONFIG gameid; data: the game's areas, handed to the game as is.
 * <li>PRODUCT_CONFIG gameid; data {"message": [{"type": 0|1|2, "product_code", "item_name", "money": "6.00"}]}.
 * <li>AGREEMENT_URL gameid; data {"serviceAgreementVersion": int, "privacyPolicyVersion": int,
 * "servicerAgreementUrl", "privacyPolicyUrl"}.
 * <li>AGREEMENT_CONTENT gameid; data {"servicerAgreement", "privacyPolicy"} (HTML or a URL).
 * <li>ACTIVATE userid, ticket, code: code 0 when the activation code is accepted.
 * <li>LOGIN_LIMIT (getLoginLimitUrl): body = 3DES("deviceid=ID") as raw Base64 (no form), sign =
 * SignUtil.sign(key, "deviceid=ID"); data = 3DES({"isLimit": "0"|"1", "limitMsg"}) as a Base64
 * string (1: login refused).
 * <li>LOGOUT userid, ticket.
 * <li>GAME_AREA userid, ticket, areaid, groupid.
 * <li>TICKET userid, ticket, appid, areaid; data {"ticket"} (the game's ticket).
 * <li>ORDER_STATUS userid, orderid (the order_id of the channel order); code 0 when delivered.
 * <li>REAL_INFO userid, ticket, name, idnumber; code 0 when accepted.
 * </ul>
 * Paths the channel layer (com.velrizo.sdk) posts to the same way:
 * <ul>
 * <li>/v1/gchannel/third/account/xiaomi/user: form uid, session (the channel sign-in) and cipher =
 * 3DES("deviceid=ID"), sign as LOGIN_LIMIT; data {"user_id", "ticket", "activation": "1" asks
 * for an activation code, "has_realInfo": "0" asks for the real-name dialog}.
 * <li>/v1/gchannel/third/pay/xiaomi/order: form areaid, codeKey (optional), deviceid, ext,
 * gameorder, groupid (optional), productid, simid, userid; sign = SignUtil.paySign(form, channel
 * key); data {"order_id", "gorder_id", "waresid", "money", "areaId" (optional)}.
 * <li>/v1/account/reportRole: body = 3DES("roleName=..&amp;level=..&amp;from=..&amp;areaId=..") as raw
 * Base64, values URL-encoded, from 1 = role created, 2 = level up; sign = SignUtil.sign(key,
 * "areaId=..&amp;from=..&amp;level=..&amp;roleName=..").
 * </ul>
 */
public class RequestConstant {
	public static final String HANDSHAKE = "/v1/handshake";
	public static final String APP_CONFIG = "/v1/config/app";
	public static final String AREA_CONFIG = "/v1/config/area";
	public static final String PRODUCT_CONFIG = "/v1/config/product";
	public static final String AGREEMENT_URL = "/v1/agreement/url";
	public static final String AGREEMENT_CONTENT = "/v1/agreement/content";
	public static final String ACTIVATE = "/v1/account/activate";
	public static final String LOGIN_LIMIT = "/v1/account/loginLimit";
	public static final String LOGOUT = "/v1/account/logout";
	public static final String GAME_AREA = "/v1/account/area";
	public static final String TICKET = "/v1/account/ticket";
	public static final String REAL_INFO = "/v1/account/realInfo";
	public static final String ORDER_STATUS = "/v1/pay/orderStatus";

	public static String getLoginLimitUrl() {
		return Config.DOMAIN + LOGIN_LIMIT;
	}
}
