/*
 * Shows the page given in the url extra, with a title and WebView settings chosen by the open_type
 * extra, which defaults to the insurance-detail type. A loading dialog is shown on page start and
 * closed on page finish. The two zoom buttons are visible only while the finished URL starts with
 * one particular batch host, and onClick zooms the WebView in or out.
 */
package com.na517.flight;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.na517.R;
import com.na517.util.LogUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;
import com.na517.view.LoadingDialog;

public class WebViewDisplayInfoActivity extends BaseActivity implements View.OnClickListener {
	public static final int OPEN_TYPE_INSURANCE_DETAIL = 0;// 打开保险详情
	public static final int OPEN_TYPE_PARSESMS_TERMS = 1;// 打开解析条款
	public static final int OPEN_TYPE_CAR_ACCOUNTING_RULES = 2;// 打开计费说明
	/**
	 * Equals Integer.MAX_VALUE, so it cannot clash with the small consecutive type values.
	 */
	public static final int OPEN_TYPE_ADVERTISE_SHOW = 0x7FFFFFFF;// 打开广告

	/**
	 * Shares the same int space as the OPEN_TYPE constants through the open_type extra.
	 */
	public static final int CA_BALANCE_CHARGE = 3; // 余额充值
	private WebView mWebViewDisplay;
	private Button mBtnZoomBig;
	private Button mBtnZoomSmall;
	private LoadingDialog mDialog;
	private int mOpenType = OPEN_TYPE_INSURANCE_DETAIL;

	private String mDisplayUrl = null;

	@SuppressLint({"SetJavaScriptEnabled", "NewApi" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview_display);
		mWebViewDisplay = (WebView) findViewById(R.id.webvi_dispaly_info);
		mBtnZoomBig = (Button) findViewById(R.id.webview_btn_zoom_big);
		mBtnZoomSmall = (Button) findViewById(R.id.webview_btn_zoom_small);
		mBtnZoomSmall.setOnClickListener(this);
		mBtnZoomBig.setOnClickListener(this);
		
		WebSettings settings = mWebViewDisplay.getSettings();
		mWebViewDisplay.setWebChromeClient(new WebChromeClient());
		mOpenType = getIntent()
				.getIntExtra("open_type", OPEN_TYPE_INSURANCE_DETAIL);
		// An unlisted type sets no title here but still gets the no-cache and JavaScript settings
		// below.
		if (mOpenType == OPEN_TYPE_INSURANCE_DETAIL) {
			mTitleBar.setTitle("保险详情");
		} else if (mOpenType == OPEN_TYPE_PARSESMS_TERMS) {
			mTitleBar.setTitle("服务条款");
		} else if (mOpenType == OPEN_TYPE_CAR_ACCOUNTING_RULES) {
			mTitleBar.setTitle("计费说明");
			mTitleBar.setRightButtonVivible(false);
		} else if (mOpenType == CA_BALANCE_CHARGE) {
			mTitleBar.setTitle("余额充值");
			mTitleBar.setRightButtonVivible(false);
			// Only the balance-charge type changes zoom and layout: zooming is allowed, but the
			// built-in controls stay off, leaving the custom buttons.
			mWebViewDisplay.getSettings().setSupportZoom(true); // Supports scaling
			mWebViewDisplay.getSettings().setBuiltInZoomControls(false); // Whether will be displayed zoom button
			mWebViewDisplay.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // Single column layout
			mWebViewDisplay.getSettings().setLoadWithOverviewMode(true); // Be magnified to fit the screen
			mWebViewDisplay.getSettings().setDisplayZoomControls(false); // Hide the zoom controls
		} else if (mOpenType == OPEN_TYPE_ADVERTISE_SHOW) {
			mTitleBar.setTitle(getIntent().getStringExtra("title"));
			settings.setCacheMode(WebSettings.LOAD_DEFAULT); // Ads use the default cache mode
		}
		// Ads keep the WebView's default JavaScript setting and LOAD_DEFAULT caching; every other
		// type loads from the network with JavaScript on.
		if (mOpenType != OPEN_TYPE_ADVERTISE_SHOW) {
			settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			settings.setJavaScriptEnabled(true);
		}

		mDisplayUrl = getIntent().getStringExtra("url");

		if (mOpenType == OPEN_TYPE_CAR_ACCOUNTING_RULES) {
			// Applied only for the billing-rules page, and before loadUrl at the end so the first
			// load uses it.
			settings.setDefaultTextEncodingName("GB2312"); // Specifies the encoding format
		}

		// The client is set before loadUrl, so the very first page start already shows the dialog.
		mWebViewDisplay.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				try {
					// 显示进度条
					if (null == mDialog) {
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

				System.out.println("url=" + url);
				super.onPageFinished(view, url);
				try {
					// 关闭进度条
					if (null != mDialog && mDialog.isShowing()) {
						mDialog.dismiss();
					}
					
					// Checked on every finish, so the buttons hide again once navigation leaves
					// that host; a null or empty url also hides them.
					if (!StringUtils.isEmpty(url) && url.startsWith("https://batch.alipay.com")) {
						mBtnZoomBig.setVisibility(View.VISIBLE);
						mBtnZoomSmall.setVisibility(View.VISIBLE);
						ToastUtil.showMessage(mContext, "亲,您可点击屏幕右下角按钮,放大缩小页面");
						
					} else {
						mBtnZoomBig.setVisibility(View.GONE);
						mBtnZoomSmall.setVisibility(View.GONE);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		mWebViewDisplay.loadUrl(mDisplayUrl);
	}


	/**
	 * WebView放大缩小按钮监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Zoom in
		case R.id.webview_btn_zoom_big:
			// zoomIn returns false when no zoom step was applied, for example at the limit; the
			// result is only logged.
			boolean b = mWebViewDisplay.zoomIn();
			LogUtils.e("dev", "webview onClick webview_btn_zoom_big b=" + b);
			break;
		// Zoom out
		case R.id.webview_btn_zoom_small:
			boolean b1 = mWebViewDisplay.zoomOut();
			LogUtils.e("dev",
					"webview onClick webview_btn_zoom_small b1=" + b1);
			break;
		default:
			break;
		}

	}
}
