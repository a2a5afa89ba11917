/*
 * OK-button handler for the sign-failure dialog; it reaches the activity through the callback that
 * created it.
 */
package com.na517.flight;

import android.content.DialogInterface;
import android.view.View;

/**
 * 签约失败对话框--确定按钮监听：重新加载签约页面
 */
class WebSignRetryListener implements DialogInterface.OnClickListener {
    final WebSignCallback2 callback;

    WebSignRetryListener(WebSignCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.callback.activity.webView.loadUrl(this.callback.activity.signUrl);
        // signState returns to 0, so the button reappears only after WebSignWebViewClient counts
        // two finished loads again.
        this.callback.activity.signState = 0;
        this.callback.activity.webButton.setVisibility(View.GONE);
        dialog.dismiss();
    }
}
