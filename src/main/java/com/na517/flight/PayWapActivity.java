/*
 * Renders HTML payment content from the "payInfo" extra in a WebView with JavaScript on and
 * caching off, and picks the title from the actionType extra. A loading dialog is created at the
 * first page start and shown and hidden around each page load. The back key first closes that
 * dialog, then steps back through WebView history, and only then asks for confirmation before
 * finishing.
 */
package com.na517.flight;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.na517.R;
import com.na517.util.DialogUtils;
import com.na517.view.LoadingDialog;

public class PayWapActivity extends BaseActivity {

	private String mWebViewContent = "";
	private WebView mPayWebView;
	private LoadingDialog mDialog;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.pay_wap);
		setTitleRightButtonVivible(true);
		mWebViewContent = getIntent().getExtras().getString("payInfo");
		// A missing extra defaults to 0, which gives the general order title.
		int actionType = getIntent().getExtras().getInt("actionType",0);// 1 means a train ticket payment
		if(actionType == 1){
			mTitleBar.setTitle("\u706b\u8f66\u7968\u652f\u4ed8");
		}else{
			mTitleBar.setTitle(getResources().getString(R.string.pay_order_title));
		}

		mPayWebView = (WebView) findViewById(R.id.pay_web_wap);
		WebSettings settings = mPayWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		// LOAD_NO_CACHE sends every load to the network instead of reusing cached responses.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		mPayWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Created lazily and reused, and the isShowing check prevents a second show when
				// one load starts before the last has finished.
				if (mDialog == null) {
					mDialog = new LoadingDialog(mContext,
							R.style.ProgressDialog, mContext.getResources()
									.getString(R.string.loading));
				}
				if (!mDialog.isShowing()) {
					mDialog.show();
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
			}

		});
		// With a null base URL the string is loaded as the page, and relative links in it resolve
		// against about:blank.
		mPayWebView.loadDataWithBaseURL(null, mWebViewContent, "text/html", "utf-8", null);
	}

	@Override
	public void leftBtnClick() {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The event is consumed in all three cases, so back never reaches the default handler
			// here.
			boolean ss = mDialog != null && mDialog.isShowing();
			if (ss) {
				mDialog.dismiss();
			} else if (mPayWebView.canGoBack()) {
				mPayWebView.goBack();
			} else {
				showExitDialog();
			}
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	@Override
	public void loginBtnClick(boolean isLogin) {
	}

	private void showExitDialog() {
		DialogUtils.showAlert(mContext, R.string.hint, R.string.pay_comfirm_back_tips, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}

		}, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Dismissed before super.onDestroy so that no dialog is left showing on a destroyed
		// window.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		super.onDestroy();
		mPayWebView.clearCache(true);
	}
}
