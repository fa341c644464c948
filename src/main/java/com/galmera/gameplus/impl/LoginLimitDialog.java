/*
 * The dialog takes the message and button text when it is built and fills the layout in onCreate.
 * On a click it dismisses itself and then reports code 0 with an empty map.
 */
package com.galmera.gameplus.impl;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galmera.gameplus.callback.my_activateCodeCallback;
import com.galmera.gameplus.utils.ResourceUtil;

import java.util.HashMap;

/**
 * 登录限制提示: shows the server's message and one button; the button calls the callback (code 0)
 * and closes the dialog, which is its only way out.
 */
public class LoginLimitDialog extends BaseDialog implements View.OnClickListener {
	// 已显示过提示
	public static boolean hasShowDialog = false;

	private final Activity act;
	private final my_activateCodeCallback mCallback;
	private final String mMsg;
	private final String mButtonText;

	public LoginLimitDialog(Activity activity, int theme, my_activateCodeCallback callback, String msg, String buttonText) {
		super(activity, theme);
		act = activity;
		mCallback = callback;
		mMsg = msg;
		mButtonText = buttonText;
		setCancelable(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(act, "gl_dialog_login_limit"));
		((TextView) findViewById(ResourceUtil.getId(act, "gl_tv_limit_msg"))).setText(mMsg);
		Button button = (Button) findViewById(ResourceUtil.getId(act, "gl_btn_limit"));
		button.setText(mButtonText);
		button.setOnClickListener(this);
		// This is set in onCreate, so it turns true when the dialog is first shown, not when it is
		// built; it is static, so it is shared by all instances.
		hasShowDialog = true;
	}

	@Override
	public void onClick(View view) {
		// The dialog is closed before the callback runs.
		dismiss();
		mCallback.callback(0, new HashMap<String, String>());
	}
}
