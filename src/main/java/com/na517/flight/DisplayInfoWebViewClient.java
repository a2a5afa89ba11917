/*
 * WebView client for the info-display screen. It shows a loading dialog when a page starts and
 * dismisses it when the page finishes. The zoom buttons are shown only for URLs that start with
 * the alipay batch address. The dialog is created lazily on the first page start and kept on the
 * activity, so later loads reuse it.
 */
package com.na517.flight;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.na517.R;
import com.na517.util.StringUtil;
import com.na517.util.ToastUtil;
import com.na517.view.ProgressHintDialog;

class DisplayInfoWebViewClient extends WebViewClient {
    final WebViewDisplayInfoActivity activity;

    DisplayInfoWebViewClient(WebViewDisplayInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        System.out.println("url=" + url);
        super.onPageFinished(view, url);
        try {
            if (this.activity.sliderView != null && this.activity.sliderView.isShowing()) {
                this.activity.sliderView.dismiss();
            }
            // Any other URL hides both buttons, so they do not stay visible after navigating away
            // from a batch page.
            if (!StringUtil.isEmpty(url) && url.startsWith("https://batch.alipay.com")) {
                this.activity.zoomBigButton.setVisibility(View.VISIBLE);
                this.activity.zoomSmallButton.setVisibility(View.VISIBLE);
                ToastUtil.showToast(this.activity.activity, "亲,您可点击屏幕右下角按钮,放大缩小页面");
            }
            else {
                this.activity.zoomBigButton.setVisibility(View.GONE);
                this.activity.zoomSmallButton.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        // Exceptions while creating or showing the dialog are only printed, so the page load
        // continues.
        try {
            if (this.activity.sliderView == null) {
                this.activity.sliderView = new ProgressHintDialog(this.activity.activity, R.style.ProgressDialog, this.activity.activity
                        .getResources().getString(R.string.loading));
            }
            if (!this.activity.sliderView.isShowing()) {
                this.activity.sliderView.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Delegates to the default, so link navigation follows WebView's standard handling.
        return super.shouldOverrideUrlLoading(view, url);
    }
}
