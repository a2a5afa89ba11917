/*
 * Ties the web view screen's loading dialog to page loads. Each page start shows the dialog,
 * creating it on the activity the first time, and each page finish hides it if it is showing.
 */
package com.na517.railway;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.na517.R;
import com.na517.view.LoadingDialog;

class DisplayWebViewClient extends WebViewClient {
    final WebViewDisplayInfoActivity activity;

    DisplayWebViewClient(WebViewDisplayInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Defers to the default WebViewClient, which lets this WebView load the URL itself.
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (this.activity.mDialog != null && this.activity.mDialog.isShowing()) {
            this.activity.mDialog.dismiss();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Created once and stored on the activity, so later pages reuse it and onPageFinished can
        // find it.
        if (this.activity.mDialog == null) {
            this.activity.mDialog = new LoadingDialog(this.activity.context, R.style.ProgressDialog, this.activity.context.getResources().getString(R.string.loading));
        }
        // The isShowing check stops a second page start that comes before a finish from calling
        // show again.
        if (!this.activity.mDialog.isShowing()) {
            this.activity.mDialog.show();
        }
    }
}
