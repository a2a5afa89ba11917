/*
 * Manages page loads in the result screen's WebView: each page start shows a loading dialog held
 * by the activity, creating it on first use, and each finish hides it. Link navigations are sent
 * to another app through a view intent instead of loading in the WebView.
 */
package com.na517.twocode;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.na517.R;
import com.na517.view.ProgressHintDialog;

class ResultWebViewClient extends WebViewClient {


    final TwoCodeResultActivity activity;

    ResultWebViewClient(TwoCodeResultActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The null check covers a page finishing before any start created the dialog.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (activity.loadingDialog == null) {
            activity.loadingDialog = new ProgressHintDialog(activity.activity, R.style.ProgressDialog,
                    activity.activity.getResources().getString(R.string.loading));
        }
        // Prevents a second show when another load starts before the previous one finishes.
        if (!activity.loadingDialog.isShowing()) {
            activity.loadingDialog.show();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // links are opened outside the app
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // 没有可处理该链接的应用
        }
        // Returning true stops the WebView from loading the link itself, even when no app could
        // open it.
        return true;
    }

}
