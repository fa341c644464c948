package com.galmera.gameplus.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.galmera.gameplus.impl.BaseDialog;
import com.galmera.gameplus.utils.ResourceUtil;

/**
 * 协议确认: shows an agreement (HTML, or a page by its URL) with agree and disagree buttons; either
 * button closes the dialog and tells the listener, the only way out.
 */
public class AgreementOperationDialog extends BaseDialog implements View.OnClickListener {

	public interface AgreementOperationListener {
		void onOperateCallback(boolean isAgree);
	}

	private final Activity act;
	private String mContent;
	private String mTitle;
	private AgreementOperationListener mListener;

	public AgreementOperationDialog(Activity activity, int theme) {
		super(activity, theme);
		act = activity;
		setCancelable(false);
	}

	/**
	 * @param content HTML text, or the URL of the page
	 */
	public void setContentUrl(String content, String title) {
		mContent = content;
		mTitle = title;
	}

	public void setOperationListener(AgreementOperationListener listener) {
		mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(act, "gl_dialog_agreement"));
		((TextView) findViewById(ResourceUtil.getId(act, "gl_tv_agreement_title"))).setText(mTitle);
		WebView webView = (WebView) findViewById(ResourceUtil.getId(act, "gl_wv_agreement"));
		if (mContent.startsWith("http://") || mContent.startsWith("https://")) {
			webView.loadUrl(mContent);
		} else {
			webView.loadDataWithBaseURL(null, mContent, "text/html", "UTF-8", null);
		}
		findViewById(ResourceUtil.getId(act, "gl_btn_agree")).setOnClickListener(this);
		findViewById(ResourceUtil.getId(act, "gl_btn_disagree")).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		dismiss();
		mListener.onOperateCallback(view.getId() == ResourceUtil.getId(act, "gl_btn_agree"));
	}
}
