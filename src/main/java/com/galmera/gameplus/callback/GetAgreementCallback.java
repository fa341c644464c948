/*
 * Receives an agreement reply: code, message and the whole map.
 */
package com.galmera.gameplus.callback;

import java.util.Map;

public interface GetAgreementCallback {
	void callback(int code, String message, Map<String, String> data);
}
