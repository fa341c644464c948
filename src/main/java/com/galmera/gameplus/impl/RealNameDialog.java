/*
 * Shows a real-name verification dialog that collects a name and ID number, and optionally a phone
 * number and SMS code, checks them locally, and submits the name and ID through
 * GamePlus.my_fillRealInfo. onCreate inflates the layout and wires the views, and every later
 * method relies on those view fields. Clicks are routed through onClick to validation, submission,
 * cancel or the code countdown. The result reaches the caller through mCallback as 0 (passed), -2
 * (failed) or -1 (cancelled), and each of these paths dismisses the dialog.
 */
package com.galmera.gameplus.impl;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velrizo.sdk.common.IGHomeApi;
import com.galmera.gameplus.GamePlus;
import com.galmera.gameplus.callback.my_fillRealInfoCallback;
import com.galmera.gameplus.config.Assembly;
import com.galmera.gameplus.log.LogDebugger;
import com.galmera.gameplus.utils.ResourceUtil;
import com.galmera.gameplus.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class RealNameDialog extends BaseDialog implements View.OnClickListener {

	/**
	 * Required length of the SMS code; verifyInputBoxInfo rejects any other length.
	 */
	private static final int VERIFICATION_CODE_SUM = 6;
	
	private EditText                   mEtRealName;
	private EditText                   mEtRealId;
	private EditText                   mEtPhone;
	private EditText                   mEtVerificationCode;
	
	private View                       mPhoneContainerView;
	private View                       mVerificationCodeContainerView;
		
	private TextView                   mTvOk;
	private TextView                   tvResetVerificationCode;
	private ImageView                  mTitleBarCancel;
	private ImageView				   mTitleBarBack;
	
	private IGHomeApi.Callback         mCallback;
	private VerificationCodeTimeCount  mVerificationCodeTimer;
	private String					   mRealName;
	private String                     mRealId;
	private String                     mRealPhone;
	private String                     mVerificationCode;
	/**
	 * True while the resend button is clickable; toggleResetVerificationCodeState changes it only
	 * on an actual state change.
	 */
	private boolean                    mHasResetVerificationCodeState;
	
	private Activity                   act;
	
	/**
	 * Layout resource resolved by name in the constructor and inflated in onCreate.
	 */
	protected  int                     initLayoutId       = 0;
	/**
	 * When false, the phone and code rows are hidden and their checks are skipped in
	 * verifyInputBoxInfo.
	 */
	protected boolean                  isShowPhoneInfo;
	
	/**
	 * Only stores arguments and resolves the layout; views don't exist until onCreate. Touching
	 * outside is disabled so the dialog closes only through the close or back controls or a
	 * result.
	 */
	public RealNameDialog(Activity activity, boolean isShowPhoneInfo, int theme, IGHomeApi.Callback callback) {
		super(activity, theme);
		act = activity;
		setOwnerActivity(act);
		this.isShowPhoneInfo = isShowPhoneInfo;
		mCallback    = callback;
		if (Assembly.isPortrait) {
			initLayoutId = ResourceUtil.getLayoutId(act, "gl_view_fill_real_name");
		} else {
			initLayoutId = ResourceUtil.getLayoutId(act, "gl_view_fill_real_name");
		}
		setCanceledOnTouchOutside(false);
	}
		
	/**
	 * Shows or hides both phone rows together; does nothing if either view was not found.
	 */
	private void togglePhoneContainer(boolean isShow) {
		if (mPhoneContainerView != null && mVerificationCodeContainerView != null) {
			if (isShow) {
				mPhoneContainerView.setVisibility(View.VISIBLE);
				mVerificationCodeContainerView.setVisibility(View.VISIBLE);
			} else {
				mPhoneContainerView.setVisibility(View.GONE);
				mVerificationCodeContainerView.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Defaults to hiding the phone and code rows.
	 */
	public RealNameDialog(Activity activity, int theme, IGHomeApi.Callback callback) {
		this(activity, false, theme, callback);
	}
		
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isEventHandled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			cancelDoRealName();
			isEventHandled = true;
		} else {
			isEventHandled = super.onKeyDown(keyCode, event);
		}
		return isEventHandled;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// setContentView must run before init, since init looks up every view in this layout.
		setContentView(initLayoutId);
		init();
	}
	
	/**
	 * An id missing from the layout leaves a null view, and the setOnClickListener calls below
	 * then throw NullPointerException.
	 */
	private void init() {
		mTitleBarCancel        = (ImageView) findViewById(ResourceUtil.getId(act, "gl_iv_close"));
		mTitleBarBack          = (ImageView) findViewById(ResourceUtil.getId(act, "gl_iv_back"));
		mEtRealName            = (EditText) findViewById(ResourceUtil.getId(act, "et_fill_real_name"));
		mEtRealId              = (EditText) findViewById(ResourceUtil.getId(act, "et_fill_id"));
		mEtPhone               = (EditText) findViewById(ResourceUtil.getId(act, "et_fill_phone"));
		mEtVerificationCode    = (EditText) findViewById(ResourceUtil.getId(act, "et_fill_verification_code"));
		mPhoneContainerView    = findViewById(ResourceUtil.getId(act, "view_fill_phone"));
		mVerificationCodeContainerView = findViewById(ResourceUtil.getId(act, "view_fill_verification_code"));
		mTvOk                  = (TextView) findViewById(ResourceUtil.getId(act, "tv_confirm_real_name"));
		tvResetVerificationCode      = (TextView) findViewById(ResourceUtil.getId(act, "tv_reset_verification_code"));
		
		mTitleBarCancel.setOnClickListener(this);
		mTitleBarBack.setOnClickListener(this);
		mTvOk.setOnClickListener(this);
		tvResetVerificationCode.setOnClickListener(this);
		
		setLimitInputType();
		togglePhoneContainer(isShowPhoneInfo);
		// The flag starts false, so this call takes the enabling branch: the button becomes
		// clickable and green, the code field is cleared and the flag is set.
		toggleResetVerificationCodeState("获取验证码", true);
	}
	
	private void setLimitInputType() {
		mEtPhone.setInputType(InputType.TYPE_CLASS_PHONE);
		mEtVerificationCode.setInputType(InputType.TYPE_CLASS_NUMBER);
		// The last character of an ID number may be the check letter X.
		mEtRealId.setKeyListener(DigitsKeyListener.getInstance("0123456789Xx"));
		
		// Caps the phone at 11 characters, the code at 6 and the ID at 18; each filter array
		// replaces any filters set earlier on that field.
		mEtPhone.setFilters(new InputFilter[] {new LengthFilter(11)});
		mEtVerificationCode.setFilters(new InputFilter[] {new LengthFilter(6)});
		mEtRealId.setFilters(new InputFilter[] {new LengthFilter(18)});
	}
	
	private void cancelDoRealName() {
		// The caller gets -1 with an empty map.
		if (mCallback != null) mCallback.callback(-1, "实名认证取消", new HashMap<String, String>());
		// A request still pending reports nothing after the cancel.
		mCallback = null;
		dismiss();
	}
	
	private void failDoRealName(Map<String, String> resp) {
		// resp is empty when the service returned no data.
		if (mCallback != null) mCallback.callback(-2, "实名认证失败", resp);
		dismiss();
	}
	
	private void successDoRealName(Map<String, String> resp) {
		if (mCallback != null) mCallback.callback(0, "实名认证通过", resp);
		dismiss();
	}
	
	private void setConfirmEditInputState(boolean isEnable) {
		mEtPhone.setEnabled(isEnable);
		mEtRealId.setEnabled(isEnable);
		mEtRealName.setEnabled(isEnable);
		mEtVerificationCode.setEnabled(isEnable);
		mTvOk.setEnabled(isEnable);
	}
	
	private void requestDoRealName() {
		System.out.println("requestDoRealName=> start");
		// Inputs and the confirm button stay disabled until the response arrives, which blocks a
		// second submission in the meantime.
		setConfirmEditInputState(false);
		
		my_fillRealInfoCallback callback = new my_fillRealInfoCallback() {
			
			@Override
			public void callback(Map<?, ?> data) {
				Map<String, String> resp = new HashMap<String, String>();
				
				if (data != null) {
					// Each value is cast to String, so a non-string value throws
					// ClassCastException; a missing key just stores null.
					String code = (String) data.get("code");
					String message = (String) data.get("message");
					String dataText = (String) data.get("data");
					resp.put("code", code);
					resp.put("message", message);
					resp.put("data", dataText);
					LogDebugger.println("code:" + code);
					LogDebugger.println("message:" + message);
					LogDebugger.println("data:" + dataText);
					// Only the string "0" counts as success; a null code or any other value goes
					// to failure.
					if ("0".equals(code)){

						successDoRealName(resp);
						
					} else {
						failDoRealName(resp);
					}
				} else {
					failDoRealName(resp);
				}
				
				// Runs after the success or failure path has already dismissed the dialog.
				setConfirmEditInputState(true);
			}
		};
		
		// Only the name and ID number are passed; mRealPhone and mVerificationCode are not sent.
		GamePlus.my_fillRealInfo(act, callback, mRealName, mRealId);
		
	}
	
	private void requestVerificationCode() {
		// Clicks during a countdown are ignored because the flag is false then. Otherwise this
		// starts a 60-second countdown that ticks each second.
		if (mHasResetVerificationCodeState) {
			mVerificationCodeTimer = new VerificationCodeTimeCount(60 * 1000, 1000);
			mVerificationCodeTimer.start();
		}
		
	}
	
	/**
	 *短信验证码读秒
	 */
	class VerificationCodeTimeCount extends CountDownTimer {

	
		public VerificationCodeTimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		
		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, e.g. 42700 ms left shows 42.
			toggleResetVerificationCodeState(getDisableVerificationCodeText(millisUntilFinished / 1000), false);
		}
		
		@Override
		public void onFinish() {
			// Re-enables the button with resend text once the 60 seconds end.
			toggleResetVerificationCodeState("重新获取验证码", true);
		}
	}
	
	private String getDisableVerificationCodeText(long seconds) {
		return "(" + seconds + ") 秒后可重新发送";
	}
	
	private void toggleResetVerificationCodeState(String text, boolean isEnable) {
		// Style and flag change only on a real transition, so repeated ticks with false only
		// update the text. Enabling also clears the entered code, so a fresh one is needed after
		// each countdown.
		if (!mHasResetVerificationCodeState && isEnable) {
			tvResetVerificationCode.setClickable(true);
			tvResetVerificationCode.setBackgroundColor(Color.parseColor("#4EB84A"));
			mEtVerificationCode.setText("");
			mHasResetVerificationCodeState = true;
		} else if(mHasResetVerificationCodeState && !isEnable) {
			tvResetVerificationCode.setClickable(false);
			tvResetVerificationCode.setBackgroundColor(Color.parseColor("#EDEDED"));
			mHasResetVerificationCodeState = false;
		}
		tvResetVerificationCode.setText(text);
	}


	/**
	 * 验证输入框的内容是否有效
	 */
	private boolean verifyInputBoxInfo() {
		// Checks run in order and stop at the first failure, which is shown as a toast: name, ID,
		// phone and code presence, then ID format, then phone format and code length.
		boolean isValid = false;
		
		if(isNullText(mEtRealName)) {
			showToastMessage("真实姓名不能为空");
		} else if(isNullText(mEtRealId)) {
			showToastMessage("身份证号码不能为空");
		} else {
			// 检查手机信息
			if (isShowPhoneInfo) {
				if(isNullText(mEtPhone)) {
					showToastMessage("手机号码不能为空");
					return isValid;
				} else if(isNullText(mEtVerificationCode)) {
					showToastMessage("验证码不能为空");
					return isValid;
				}
				
				mRealPhone         = mEtPhone.getText().toString().trim();
				mVerificationCode  = mEtVerificationCode.getText().toString().trim();
			}
			
			mRealName = mEtRealName.getText().toString().trim();
			mRealId = mEtRealId.getText().toString().trim();
			String realIdErrorText = StringUtils.getIDCardValidate(mRealId);
			// getIDCardValidate returns "200" for a valid number; any other result is shown to the
			// user as the error message.
			if(!"200".equals(realIdErrorText)) {
				showToastMessage(realIdErrorText);
			} else {
				if (isShowPhoneInfo) {
					if(!StringUtils.isPhoneNumber(mRealPhone)) {
						showToastMessage("请输入正确的手机号码");
						return isValid;
					} else if(mVerificationCode.length() != VERIFICATION_CODE_SUM) {
						showToastMessage("必须输入"+VERIFICATION_CODE_SUM+"位有效的验证码");
						return isValid;
					}
				}
			    isValid = true;
			}
		}
		return isValid;
	}
	
	private boolean isNullText(EditText et) {
		// Whitespace-only input counts as empty.
		return TextUtils.isEmpty(et.getText()) || "".equals(et.getText().toString().trim());
	}
	
	private void showToastMessage(String msg) {
		Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onClick(View view) {
		// Ids are resolved by name on each click and compared in turn; clicks on other views do
		// nothing.
		int vid = view.getId();
		if (vid == ResourceUtil.getId(act, "tv_confirm_real_name")) {
			// Submission happens only after local validation passes; validation also fills
			// mRealName and mRealId, which the request sends.
			if(verifyInputBoxInfo()) {
				requestDoRealName();
			}
			
		} else if (vid == ResourceUtil.getId(act, "gl_iv_close") || vid == ResourceUtil.getId(act, "gl_iv_back")) {
			cancelDoRealName();
			
		} else if (vid == ResourceUtil.getId(act, "tv_reset_verification_code")) {
			requestVerificationCode();
			
		} 
		
	}
}
