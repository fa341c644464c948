package com.galmera.gameplus.impl;

import android.app.Activity;
import android.app.Dialog;

/**
 * Base of the SDK's dialogs.
 */
public class BaseDialog extends Dialog {

	public BaseDialog(Activity activity, int theme) {
		super(activity, theme);
	}
}
