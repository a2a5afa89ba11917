/*
 * Drives the introduction WebView on an AppIntroduction screen. A progress dialog kept on that
 * screen is shown when a page starts loading and dismissed when it finishes. Each link the page
 * opens is routed here: a link to the version-check address fills the screen's versionParam and
 * sends a "CheckAppVersion" request, and a link in the app's own scheme only shows a toast. Any
 * other link loads in the same view.
 */
package com.na517.flight;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.net.StringRequest;
import com.na517.util.LogUtil;
import com.na517.util.ToastUtil;
import com.na517.util.VersionUtil;
import com.na517.view.ProgressHintDialog;

class IntroWebViewClient extends WebViewClient {

    private final AppIntroduction activity;

    IntroWebViewClient(AppIntroduction activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The dialog is created once and stored on the screen, so later page loads reuse it
        // instead of stacking new dialogs.
        if (activity.dialog == null)
            activity.dialog = new ProgressHintDialog(activity.activity, R.style.ProgressDialog, activity.activity.getResources().getString(R.string.loading));
        if (!activity.dialog.isShowing()) { // 显示进度条
            activity.dialog.show();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtil.debug("TL", "url=" + url);
        if (url.contains("http://app.example/")) {

            activity.versionParam.versionCode = VersionUtil.getVersionCode();// 版本号
            activity.versionParam.versionName = VersionUtil.getVersionName();// 版本名
            activity.versionParam.appType = 1;
            StringRequest.sendRequest(activity.activity, JSON.toJSONString(activity.versionParam),
                    "CheckAppVersion", new CheckAppVersionCallback(IntroWebViewClient.this));
        } else if (url.contains("com.na517.scheme://other/parameters/here")) {
            // 页面通过此协议打开应用时，提示已经在应用内
            ToastUtil.showToast(activity.activity, "您已经在应用中了");
        } else {
            view.loadUrl(url);
        }
        // Returning true for every URL stops the WebView from navigating on its own. The
        // version-check and scheme links therefore never load, and other links load only through
        // the loadUrl call above.
        return true;
    }
}
