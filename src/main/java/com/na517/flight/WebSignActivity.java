/*
 * Shows the signing agreement page whose address comes in the SignUrl extra, and reveals the
 * confirm button only after the page has finished loading twice. Pressing the button asks the
 * server through QueryIsSign whether the AgentAccount account is signed. On True it routes by the
 * type and callbackNum extras to the next screen and closes; otherwise a dialog's OK reloads the
 * page and hides the button again. mCount and mDialog are shared between the WebViewClient
 * callbacks and that dialog.
 */
package com.na517.flight;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.ErrorMessages;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ToastUtil;
import com.na517.view.LoadingDialog;

/**
 * 差旅卡协议Activity<br>
 * 
 */

public class WebSignActivity extends BaseActivity implements View.OnClickListener {
	private WebView mDkSignWeb;// 协议显示控件
	private Button mSignBtn;// 确定按钮
	/**
	 * Extras of the launching intent, read again on click for AgentAccount and callbackNum and
	 * forwarded to the next screen.
	 */
	private Bundle mBundle;// 传递参数
	private String mWebViewContent = "";// 协议地址
	private LoadingDialog mDialog = null;
	/**
	 * Counts page finishes that closed a visible loading dialog; the sign button appears at 2, and
	 * the count resets to 0 on reload.
	 */
	private int mCount = 0;
	
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_sing_web);
		mBundle = getIntent().getExtras();
		mWebViewContent = mBundle.getString("SignUrl");
		mTitleBar.setTitle("用户签约");
		mSignBtn = (Button) findViewById(R.id.web_btn);
		mSignBtn.setOnClickListener(this);
		mDkSignWeb = (WebView) findViewById(R.id.dk_web_sign);
		mDkSignWeb.loadUrl(mWebViewContent);
		mDkSignWeb.getSettings().setJavaScriptEnabled(true);//Enable the JavaScript
		mDkSignWeb.getSettings().setCacheMode(
				WebSettings.LOAD_NO_CACHE );//Don't use the cache, load directly from the network acquisition data. 
		mDkSignWeb.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);// Raise the render priority
		// The handle object is added only on API 17 and up, where scripts can call only its
		// @JavascriptInterface methods.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			mDkSignWeb.addJavascriptInterface(new WebViewHandler(), "handle");// Exposed to JavaScript as "handle"
		}
		mDkSignWeb.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				try {

					// 显示进度条
					if (mDialog == null) {
						mDialog = new LoadingDialog(mContext,
								R.style.ProgressDialog, mContext.getResources()
										.getString(R.string.loading));
					}
					if (!mDialog.isShowing()) {
						mDialog.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				try {
					// 关闭进度条
					if (mDialog != null && mDialog.isShowing()) {
						mDialog.dismiss();
						// Only finishes that had a visible dialog count: the first load gives 1,
						// the second gives 2 and shows the button, and later finishes pass 2 with
						// no further change.
						mCount++;
						if (2 == mCount) {
							mSignBtn.setVisibility(View.VISIBLE);
						}
					}
					
					// 当页面加载完成后调用WebViewHandler得到网页的html内容
					view.loadUrl("javascript:window.handle.show(document.body.innerHTML);");
				} catch (Exception e) {
					e.printStackTrace();
				}
				super.onPageFinished(view, url);
			}

		});
	}
	/**
	 * Provides a data object to the javascript object
	 * */
	final class WebViewHandler {

		WebViewHandler() {
		}

		/**
		 * The body is empty, so the HTML pushed from onPageFinished is received and discarded.
		 */
		@JavascriptInterface
		public void show(String data) {			//data contains the webpage html data, this is the method provided to the JavaScript; it is not shown to the user
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes the loading dialog when leaving the screen so it is not left showing.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// Determine if the signed
		TotalUsaAgent.onClick(mContext, "108", null);
		JSONObject obj = new JSONObject();
		obj.put("PayType", 4);
		obj.put("Acount", mBundle.getString("AgentAccount"));

		// IsNeedUnBind is "1" only for callbackNum 2, the unbind path that later reads
		// UnBindResult; a missing callbackNum counts as 0.
		if (2 == mBundle.getInt("callbackNum", 0)) {
			obj.put("IsNeedUnBind", "1");
		} else {
			obj.put("IsNeedUnBind", "0");
		}
		StringRequest.start(mContext, obj.toJSONString(), "QueryIsSign", new ResponseCallback() {
			@Override
			public void onSuccess(String result) {
				StringRequest.closeLoadingDialog();
				JSONObject json = JSON.parseObject(result);
				
				if ("True".equals(json.getString("Result"))) {// Query as a result of signing
					// A type of 1 takes priority over callbackNum; a callbackNum outside 0 to 2
					// starts no screen, but the screen still closes below.
					if (getIntent().getExtras().getInt("type") == 1) {// 设置界面前往签约
						qStartActivity(PaySettingActivity.class);
					} else {
						int callBackNum = mBundle.getInt("callbackNum", 0);
						switch (callBackNum) {
						case 0:
							qStartActivity(AlipySignActivity.class,mBundle);// Login/Register sign pass, interface switch signing succeeded
							break;
						case 1:
							qStartActivity(SetNewDkPwdActivity.class,mBundle);// Set a new DK password
							break;
						case 2:// Remove binding
							if (1 == json.getInteger("UnBindResult")) { // Judged as true then:Release returns result as a result of success
								qStartActivity(RemoveBoundActivity.class, mBundle);
							} else {
								ToastUtil.showMessage(mContext, "验证失败，请稍后再试");
								finish();
							}
							break;
						}
					}
					finish();
				} else {// The query result is not signed, prompt the user
					String resultAccount = mBundle.getString("AgentAccount");
					if (resultAccount == null) {
						resultAccount = "";
					}
					String msg = String.format(getResources().getString(R.string.sign_error_tip), resultAccount);
					Dialog dlg = new AlertDialog.Builder(mContext)
							.setIcon(android.R.drawable.ic_dialog_alert)
							.setTitle("提示")
							.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Reloading the page and zeroing mCount hides the button until
									// two more loads finish, so the agreement is shown again
									// before a retry.
									mDkSignWeb.loadUrl(mWebViewContent);
									mCount = 0;
									mSignBtn.setVisibility(View.GONE);
									dialog.dismiss();
								}
							}).setMessage(msg)
							.create();
					dlg.show();
				}
			}

			@Override
			public void onLoading(Dialog view) {
				StringRequest.showLoadingDialog(R.string.loading);
			}

			@Override
			public void onError(NAError error) {
				StringRequest.closeLoadingDialog();
				// Order matters: 9999, 66 and 67 are tested before the greater-than-63 rule, so 65
				// shows the verify-fail text while 63 and below go to ErrorMessages.
				if (error.code == 9999) {
					ToastUtil.showMessage(mContext, R.string.flight_net_error_string);
				} else if (error.code == 66) {
					ToastUtil.showMessage(mContext, "手机绑定信息为空");
				} else if (error.code == 67) {
					ToastUtil.showMessage(mContext, "账号信息为空");
				} else if (error.code > 63) {
					ToastUtil.showMessage(mContext, R.string.pay_verify_fail);
				}
				else {
					ToastUtil.showMessage(mContext,ErrorMessages.getErrorMessage(mContext, error.code));
				}
			}
		});
	}
}
