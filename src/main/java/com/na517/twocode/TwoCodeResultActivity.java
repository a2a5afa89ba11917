/*
 * Shows a scanned result in one of two modes, chosen by the "enterType" extra. initView reads the
 * extras and binds the views before initData branches on the mode. SHOW_LL puts the text in an
 * editable field whose touches hide the soft keyboard. SHOW_WEBVIEW hides that layout and loads
 * the text as a URL, with JavaScript on and caching off. With no extras the mode is 0, so neither
 * branch runs.
 */
package com.na517.twocode;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.na517.R;
import com.na517.flight.BaseActivity;
import com.na517.view.LoadingDialog;

public class TwoCodeResultActivity extends BaseActivity {

	private EditText mTvResult = null;
	
	private String mResultString;
	private int mEntyType;
	
	private InputMethodManager mInputMethodManager;
	private WebView mWebView;
	private LinearLayout mLlMain;
	private LoadingDialog mDialog;

	public final static int SHOW_LL = 1;
	public final static int SHOW_WEBVIEW = 2;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_towcode_result);
		initView();
		initData();
	}
	
	private void initView() {
		mTitleBar.setTitle("扫描结果");
		
		Bundle bundle = this.getIntent().getExtras();  
		if(bundle!=null){
			// A missing key gives 0, which matches neither mode.
			mEntyType = bundle.getInt("enterType");  
			mResultString = bundle.getString("resultString");  
		}
		
		mInputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		
		
		mLlMain = (LinearLayout)findViewById(R.id.ll_towcode_main);
		mWebView = (WebView)findViewById(R.id.webview_towcode);
		
		mTvResult = (EditText)findViewById(R.id.tv_toecode_content);
		
		// 点击、长按、触摸时关闭软键盘
		mTvResult.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				closeInputMethod();
			}
		});
		
		mTvResult.setOnLongClickListener(new View.OnLongClickListener(){

			@Override
			public boolean onLongClick(View v) {
				closeInputMethod();
				// Returning false here and in the touch listener lets the field's own handling go
				// on after the keyboard is hidden.
				return false;
			}
			
		});
		
		mTvResult.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				closeInputMethod();
				return false;
			}
			
		});
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void initData() {
		if(SHOW_LL == mEntyType) {
			mTvResult.setText(mResultString);
		} else if (SHOW_WEBVIEW == mEntyType) {
			mLlMain.setVisibility(View.GONE);
			
			mWebView.setVisibility(View.VISIBLE);
			WebSettings settings = mWebView.getSettings();
			settings.setJavaScriptEnabled(true);
			settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			mWebView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url)
				{
					// Every navigation after the first load goes to the system as an ACTION_VIEW
					// intent, and returning true keeps the WebView on the current page. If no app
					// takes the link, nothing happens.
					Uri uri = Uri.parse(url);
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					try {
						startActivity(it);
					} catch (ActivityNotFoundException e) {
						// 没有可处理该链接的应用
					}
					return true;
				}
				
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					// The dialog is created once and reused, and the isShowing check stops it
					// being shown twice when page starts repeat.
					if (mDialog == null) {
						mDialog = new LoadingDialog(mContext, R.style.ProgressDialog,
								mContext.getResources().getString(R.string.loading));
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
			mWebView.loadUrl(mResultString);
		}
	}
	/**
	 * 关闭软键盘
	 */
	private void closeInputMethod() {
		mInputMethodManager.hideSoftInputFromWindow(mTvResult.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the web mode loads pages, so only it clears the WebView cache, including disk
		// files.
		if(SHOW_WEBVIEW == mEntyType) {
			mWebView.clearCache(true);
		}
	}
}
