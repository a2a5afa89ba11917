/*
 * Shows one system notification in detail, either as plain text or as a web page. onCreate calls
 * init, initView and setView in that order. init reads the SystemNotifyInfo from the intent and
 * marks it read in the message database. initView finds the views and configures the WebView.
 * setView shows the text layout or the WebView according to the notification's content type.
 */
package com.na517.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.na517.R;
import com.na517.flight.BaseActivity;
import com.na517.model.SystemNotifyInfo;
import com.na517.util.finaldb.SystemMsgFInalDBImpl;

public class MessageShowActivity extends BaseActivity {
	
	/**
	 * These constants are matched against SystemNotifyInfo.NotifyContentType. For any other value,
	 * setView changes neither view.
	 */
	private static final int TEXT_MSG = 1;
	private static final int URL_MSG = 2;
	/**
	 * Public and static. Set from the IsInFromNotification extra, and true when that extra is
	 * absent.
	 */
	public static boolean IsOpenOfMsgCenter = false;
	
	private Context mContext;
	private View mTextLayout;
	private WebView mWebView;
	private TextView mTitleTv;
	private TextView mContentTv;
	private int mMsgType = TEXT_MSG;
	private String mTilte;
	private String mContent;
	private SystemNotifyInfo mSystemNotifyInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_message);
		init();
		initView();
		setView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mTitleBar.setImageOHVisible(false);
	}
	
	private void init() {
		setTitleBarTitle(R.string.msg_detail);
		mContext = this;
		Intent intent = getIntent();
		// Extras carrying a SystemNotifyInfo under this key are required. Missing extras or a
		// missing entry end in a NullPointerException here or on the next line.
		mSystemNotifyInfo = (SystemNotifyInfo) (intent.getExtras().getSerializable("SystemNotifyInfo"));
		mTilte = mSystemNotifyInfo.title;
		mMsgType = mSystemNotifyInfo.NotifyContentType;
		mContent = mSystemNotifyInfo.msgContent;
		IsOpenOfMsgCenter = intent.getBooleanExtra("IsInFromNotification",true); 
		// The notification is marked read and saved as soon as the detail screen opens.
		mSystemNotifyInfo.isRead = 1;
        SystemMsgFInalDBImpl.getInstance(mContext).update(mSystemNotifyInfo);
	}

	private void initView() {
		mTextLayout = findViewById(R.id.layout_text);
		mTitleTv = (TextView) findViewById(R.id.tv_title);
		mContentTv = (TextView) findViewById(R.id.tv_content);
		mWebView = (WebView) findViewById(R.id.wv_msg);
		configWebView();
	}
	
	private void setView() {
		if (mMsgType == TEXT_MSG) {
			mTextLayout.setVisibility(View.VISIBLE);
			mWebView.setVisibility(View.GONE);
			mTitleTv.setText(mTilte);
			mContentTv.setText(mContent);
		} else if (mMsgType == URL_MSG) {
			mTextLayout.setVisibility(View.GONE);
			mWebView.setVisibility(View.VISIBLE);
			loadWeb(mContent);
		}
	}
	
	private void loadWeb(String Url) {
		if (!Url.contains("http://") && !Url.contains("https://")) {
			Url = "http://" + Url;
		}
		mWebView.loadUrl(Url);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void configWebView() {
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setBuiltInZoomControls(false);
		mWebView.setWebViewClient(new MyWebViewClient());
	}
	  
	/**
	 * Loads each followed link in this same WebView instead of passing it to another app.
	 * Returning true marks the load as handled.
	 */
	private class MyWebViewClient extends WebViewClient {  
	        @Override  
	        public boolean shouldOverrideUrlLoading(WebView view, String url) {  
	                view.loadUrl(url);  
	                return true;  
	        }  
	} 
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For web messages, back steps through the WebView history and closes the screen only when
		// none is left. Text messages close at once. Both paths consume the key.
		if (keyCode==KeyEvent.KEYCODE_BACK && mMsgType==URL_MSG) {
			if (mWebView.canGoBack()) {
				mWebView.goBack();		
			}else{
				finish();
			}
			return true;
		} else if (keyCode==KeyEvent.KEYCODE_BACK && mMsgType==TEXT_MSG) {
			finish();
			return true;
		}
		// Other keys, and back for an unknown type, are reported as unhandled without calling
		// super.
		return false;
	}
	
	@Override
	public void leftBtnClick() {
		finish();
	}
	
	
}
