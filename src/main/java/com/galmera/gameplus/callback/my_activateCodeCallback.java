/*
 * Activation result: 0 accepted, -100 cancelled; LoginLimitDialog also sends 0.
 */
package com.galmera.gameplus.callback;

import java.util.Map;

public interface my_activateCodeCallback {
	void callback(int code, Map<?, ?> data);
}
