/*
 * WebView client for the sign page. Each page start replaces the progress dialog with a new one.
 * Each page finish dismisses the dialog, counts the load in signState and passes the page body to
 * a JavaScript handler.
 */
package com.na517.flight;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.na517.R;
import com.na517.view.ProgressHintDialog;

class WebSignWebViewClient extends WebViewClient {
    final WebSignActivity activity;

    WebSignWebViewClient(WebSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        try {
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                this.activity.progressDialog.dismiss();
                // signState advances only when a dialog was showing, so the web button appears on
                // the second such finish: 0 to 1 on the first page, 1 to 2 on the second.
                activity.signState++;
                if (activity.signState == 2) {
                    this.activity.webButton.setVisibility(View.VISIBLE);
                }
            }

            // 把页面html交给window.handle处理
            view.loadUrl("javascript:window.handle.show(document.body.innerHTML);");

        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        try {
            // The old dialog is dismissed before being replaced, so it is not left on screen.
            if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                this.activity.progressDialog.dismiss();
            }
            this.activity.progressDialog = new ProgressHintDialog(this.activity.activity, R.style.ProgressDialog,
                    this.activity.activity.getResources().getString(R.string.loading));
            if (!this.activity.progressDialog.isShowing()) {
                this.activity.progressDialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
