/*
 * Shows a progress dialog, kept in PayWapActivity.backDialog, while each payment page loads. The
 * dialog is created on the first page start, shown at every start if it is hidden, and dismissed
 * when the page finishes.
 */
package com.na517.flight;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.na517.R;
import com.na517.view.ProgressHintDialog;

class PayWapWebClient extends WebViewClient {

    private final PayWapActivity activity;

    PayWapWebClient(PayWapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (activity.backDialog != null && activity.backDialog.isShowing()) {
            activity.backDialog.dismiss();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (activity.backDialog == null)
            activity.backDialog = new ProgressHintDialog(activity.activity, R.style.ProgressDialog, activity.activity.getResources().getString(R.string.loading));
        if (!activity.backDialog.isShowing()) { // 显示进度条
            activity.backDialog.show();
        }
    }

    /**
     * Defers to the default WebViewClient handling, so this client does not intercept link
     * navigation.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }
}
