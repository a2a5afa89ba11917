/*
 * Ties a loading dialog to page loads in the balance info WebView. onPageStarted creates the
 * dialog once in activity.mDialog and shows it. onPageFinished dismisses it and runs JavaScript
 * that hands the page body HTML to window.handle.show.
 */
package com.na517.pay.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.na517.R;
import com.na517.view.LoadingDialog;

class BalanceInfoWebViewClient extends WebViewClient{

	final NaBalanceInfoActivity activity;

	BalanceInfoWebViewClient(NaBalanceInfoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if(null != activity.mDialog && activity.mDialog.isShowing()){
			activity.mDialog.dismiss();
		}
		// Runs after every finished load, passing document.body.innerHTML to the object the page
		// sees as window.handle.
		view.loadUrl("javascript:window.handle.show(document.body.innerHTML);");
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// The dialog is built lazily and then reused across loads; the isShowing check stops a
		// second show when several page starts come in a row.
		if((null == activity.mDialog)){
			activity.mDialog = new LoadingDialog(activity.activity, R.style.ProgressDialog, activity.activity.getResources().getString(R.string.loading));
		}
		if(!activity.mDialog.isShowing()){
			activity.mDialog.show();
		}
	}

}
