/*
 * Keeps page navigation inside the app's WebView rather than handing links to a system browser.
 */
package com.na517.message;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 不加载系统浏览器的界面.用WebViewClient来控制浏览器内页面的跳转流程.
 * 
 */
class WebViewUrlClient extends WebViewClient {
	final MessageShowActivity activity;

	WebViewUrlClient(MessageShowActivity showActivity) {
		super();
		this.activity = showActivity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view,
			String url) {
		// Returning true after loading the URL ourselves means the WebView does not also handle
		// the same navigation.
		view.loadUrl(url);
		return true;
	}
}
