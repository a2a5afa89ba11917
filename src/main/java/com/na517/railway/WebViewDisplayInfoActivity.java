/*
 * Shows a web page whose address comes from the intent's "url" extra, with a title chosen from the
 * "open_type" extra, and covers each page load with a loading dialog. The WebViewClient shows the
 * dialog when a page starts and dismisses it when that page finishes. The dialog is built on the
 * first page start and reused for later loads in the same activity.
 */
package com.na517.railway;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.na517.R;
import com.na517.flight.BaseActivity;
import com.na517.view.LoadingDialog;

public class WebViewDisplayInfoActivity extends BaseActivity {

	private WebView mWebViewDisplay;
	private String mDisplayUrl = null;
	
	public final static int OPEN_TYPE_INSURANCE_DETAIL = 0;
	public final static int OPEN_TYPE_PARSESMS_TERMS = 1;//服务条款
	private int mOpenType = 0;

	LoadingDialog mDialog;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview_display);
		mWebViewDisplay = (WebView) findViewById(R.id.webvi_dispaly_info);

		// A missing "open_type" falls back to 0, the insurance-detail title; any value other than
		// 0 or 1 leaves the title bar unchanged.
		mOpenType = getIntent().getIntExtra("open_type", OPEN_TYPE_INSURANCE_DETAIL);
		if (mOpenType == OPEN_TYPE_INSURANCE_DETAIL) {
			mTitleBar.setTitle("保险详情");
		} else if(mOpenType == OPEN_TYPE_PARSESMS_TERMS) {
			mTitleBar.setTitle("服务条款");
		}
		
		mDisplayUrl = getIntent().getStringExtra("url");
		WebSettings webSettings = mWebViewDisplay.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Pages are always fetched fresh rather than served from the WebView cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebViewDisplay.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                return super.shouldOverrideUrlLoading(view, url);
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);
                // Built lazily on the first page start, so the field stays null until a load
                // begins, which is why onPageFinished checks for null.
                if(mDialog == null){
                	mDialog = new LoadingDialog(mContext, R.style.ProgressDialog, mContext.getResources().getString(R.string.loading));
                }
                // The isShowing check keeps a second page start that arrives before the first
                // finishes from showing the same dialog again.
                if(!mDialog.isShowing()){
                	mDialog.show();
                }
               
            }
            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                if(mDialog != null){
                	if(mDialog.isShowing()){
                		mDialog.dismiss();
                	}
                }
            }
        });
		mWebViewDisplay.loadUrl(mDisplayUrl);
	}

}
