/*
 * Shows an introduction web page in a WebView and intercepts every link the page opens.
 * initURLData builds the page address, initView configures the WebView and loads it, and
 * mWebViewClient handles the links. A link containing the version-check address sends a
 * CheckAppVersion request and either opens CheckAppVersionActivity or shows an up-to-date toast.
 * Any other link loads in the same WebView. A loading dialog covers each page load, and the Back
 * key walks WebView history before leaving the activity.
 */
package com.na517.flight;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.na517.Na517App;
import com.na517.R;
import com.na517.model.param.CheckAppVersionParam;
import com.na517.model.response.CheckAppVersionResult;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;
import com.na517.util.PackageUtils;
import com.na517.util.ToastUtil;
import com.na517.util.crypt.Base64Encoder;
import com.na517.util.reddot.RedDotOperation;
import com.na517.view.LoadingDialog;

/**
 * app引导
 */
public class AppIntroduction extends BaseActivity {
    /**
     * Set in initView; the client, key handler and update callback all use it, so they assume
     * initView has already run.
     */
    private WebView mWebViIntroduce = null;
    // 版本更新参数
    private CheckAppVersionParam mVersionParam = null;
    private LoadingDialog mDialog;
    private StringBuilder mUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app_introduction);

        // Must run before initView, because initView loads mUrl.
        initURLData();
        initView();

        // 清除红点
        RedDotOperation.clearRedDot(mContext, "020-021");
    }

    /**
     * If the user name is null or empty, "default" is encoded instead, so RelevanceID always has a
     * value.
     */
    private void initURLData() {
        String strMobile = ConfigUtils.getUserName(mContext);
        if (strMobile == null || "".equals(strMobile)) {
            strMobile = "default";
        }

        mUrl = new StringBuilder();
        // String.valueOf turns a null configured path into the text "null" rather than throwing.
        mUrl.append(String.valueOf(Na517App.mConfigInfo.hbUrlPath)).append("?RelevanceID=")
                .append(Base64Encoder.encode(strMobile.getBytes()))
                .append("&EventName=JOFgD/ZMyxY6OJllpiBJHA@@").append("&Intro=2");
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        mTitleBar.setTitle(getResources().getString(R.string.app_introduction));
        mWebViIntroduce = (WebView) this.findViewById(R.id.webVi_introduce);
        mVersionParam = new CheckAppVersionParam();
        WebSettings webSettings = mWebViIntroduce.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        // Loads the address built in initURLData.
        mWebViIntroduce.loadUrl(mUrl.toString());
        mWebViIntroduce.setWebViewClient(mWebViewClient);
    }

    WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.d("TL", "url=" + url);
            // This link is never loaded; it only starts the version check.
            if (url.contains("http://app.flightbooking.example/")) {
                mVersionParam.versionCode = PackageUtils.getVersionCode();
                mVersionParam.versionName = PackageUtils.getVersionName();
                mVersionParam.appType = 1;
                // Sends the parameters as JSON under the method name "CheckAppVersion"; the answer
                // arrives in the callback below.
                StringRequest.start(mContext, JSON.toJSONString(mVersionParam),
                        "CheckAppVersion", new ResponseCallback() {

                            @Override
                            public void onSuccess(String result) {
                                CheckAppVersionResult jsonResult = null;
                                try {
                                    jsonResult = JSON.parseObject(result, CheckAppVersionResult.class);
                                    // Only a strictly higher server code opens the update screen:
                                    // installed 30 and server 31 opens it, while 31 and 31 shows
                                    // the up-to-date toast.
                                    if (mVersionParam.versionCode < jsonResult.versionCode) {
                                        Intent dialogIntent = new Intent(mContext, CheckAppVersionActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("url", jsonResult.updateAddress);
                                        bundle.putString("remoutMsg", jsonResult.updateRemark);
                                        bundle.putBoolean("isForseUpdatekey", jsonResult.isForceUpdate);
                                        bundle.putInt("UpdateCode", jsonResult.versionCode);
                                        dialogIntent.putExtras(bundle);
                                        startActivity(dialogIntent);
                                    } else {
                                        ToastUtil.showMessage(mContext, "恭喜您，您的版本是最新的");
                                    }
                                    // Steps back one page in history when there is one, whichever
                                    // branch ran above.
                                    if (mWebViIntroduce.canGoBack()) {
                                        mWebViIntroduce.goBack();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    TotalUsaAgent.onException(mContext, e);
                                }
                            }

                            @Override
                            public void onError(NAError e) {
                                ToastUtil.showMessage(mContext, "检查版本失败，请稍后重试");
                            }

                            @Override
                            public void onLoading(Dialog dialog) {

                            }
                        });
            } else if (url.contains("com.na517.scheme://other/parameters/here")) {
                // Matching links are not loaded; the user only sees a toast.
                ToastUtil.showMessage(mContext, "您已经在应用中了");
            } else {
                // Loads every other link in this WebView instead of handing it to another app.
                view.loadUrl(url);
            }

            // Returning true for every link stops the WebView's own navigation, so each link is
            // handled only by the branches above.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The dialog is built once on the first page start and reused for later pages.
            if (mDialog == null)
                mDialog = new LoadingDialog(mContext, R.style.ProgressDialog, mContext.getResources()
                        .getString(R.string.loading));
            // Redirects can start several pages in a row; this check keeps one dialog shown.
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean back = false;
        // Back goes to the previous web page while history exists; only with no history does the
        // activity handle the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebViIntroduce.canGoBack()) {
            mWebViIntroduce.goBack(); // goBack()表示返回WebView的上一页面
            back = true;
        }
        return back || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTitleBar.setLoginVisible(true);
        mTitleBar.setImageOHVisible(false);
        // 分享按钮
        setTitleBarRightText(R.string.share_now);
    }

    /**
     * The title bar button, labeled as share in onResume, opens ShareToFriendsActivity with flag 2
     * and fixed share text whatever isLogin is, then logs click event "171".
     */
    @Override
    public void loginBtnClick(boolean isLogin) {

        Bundle bundle = new Bundle();
        bundle.putInt("flag", 2);

        bundle.putString("title", "我最近在用这个订票，很好用，为赚钱而生！");
        bundle.putString("text", "先领红包，再买机票，高额返现后还能红包抵现，一张机票赚两次钱，就在畅游旅行！");
        qStartActivity(ShareToFriendsActivity.class, bundle);
        TotalUsaAgent.onClick(mContext, "171", null);
    }
}
