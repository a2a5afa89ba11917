/*
 * Shows a fixed agreement page in a WebView with JavaScript enabled, keeping a loading dialog up
 * from page start until page finish.
 */
package com.na517.flight;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.na517.R;
import com.na517.view.LoadingDialog;

/**
 * 安全支付协议页面
 *
 */
public class WebSecurityActivity extends BaseActivity {

	private WebView mWebView;
	private LoadingDialog mDialog;
	
	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_web_security);
		mTitleBar.setTitle("安全支付协议");
		mWebView = (WebView) findViewById(R.id.security_web_sign);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.loadUrl("http://app.company.example/changyongkaxieyi.html");
		mWebView.setWebViewClient(new WebViewClient(){
					
					@Override
					public void onPageStarted(WebView view, String url, Bitmap favicon) {
						super.onPageStarted(view, url, favicon);
						// 显示进度条
						if (mDialog == null) {
							mDialog = new LoadingDialog(
									mContext,
									R.style.ProgressDialog,
									mContext.getResources().getString(
											R.string.loading));
						}
						if (!mDialog.isShowing()) {
							mDialog.show();
						}
					}

					@Override
					public void onPageFinished(WebView view, String url) {
						// 关闭进度条
						if (mDialog != null && mDialog.isShowing()) {
							mDialog.dismiss();
						}
						
						// Runs a script that passes the page body HTML to window.handle.show once
						// loading has finished.
						view.loadUrl( "javascript:window.handle.show(document.body.innerHTML);");
						super.onPageFinished(view, url);
					}
					
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
