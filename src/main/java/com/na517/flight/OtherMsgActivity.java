package com.na517.flight;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.na517.R;
import com.na517.model.OtherMsg;

import java.util.Locale;

public class OtherMsgActivity extends BaseActivity {
	private WebView mWebView;
    private OtherMsg mOtherMsg;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_other_msg_wv);
		setTitleBarTitle(R.string.msg_notification);
		mWebView = (WebView) findViewById(R.id.wv_content);
		WebSettings ws = mWebView.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setRenderPriority(WebSettings.RenderPriority.HIGH); 
		// JavaScript is on and network images are blocked; the plain WebViewClient keeps link
		// navigation inside this WebView.
		ws.setBlockNetworkImage(true);
		mWebView.setWebViewClient(new WebViewClient());
		Bundle bundle = getIntent().getExtras();
        if (bundle != null){
        	mOtherMsg = (OtherMsg)bundle.getSerializable("notifyResult");

            NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(mOtherMsg.id);
        }
		String s = mOtherMsg.msgContent;
		if (s.toLowerCase(Locale.ENGLISH).startsWith("http://") || s.toLowerCase(Locale.ENGLISH).startsWith("https://")) {
			mWebView.loadUrl(s);
		} else {
			mWebView.loadDataWithBaseURL(null, s, "text/html", "utf-8", null);
		}
	}

}
