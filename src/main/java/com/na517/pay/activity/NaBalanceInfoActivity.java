/*
 * Displays the wallet usage instructions page in a JavaScript-enabled WebView; it is opened from
 * the balance screen's instruction row. The WebViewClient shows one loading dialog from page start
 * until page finish.
 */
package com.na517.pay.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.na517.R;
import com.na517.cashier.activity.CaLocationActivity;
import com.na517.view.LoadingDialog;

@SuppressLint("SetJavaScriptEnabled")
public class NaBalanceInfoActivity extends CaLocationActivity {

    private WebView mWebView;
    LoadingDialog mDialog;
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.na_balance_info_activity);
        mTitleBar.setTitle("使用说明");
        mTitleBar.setLoginVisible(false);
        mWebView = (WebView) findViewById(R.id.na_wallet_webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl("http://app.example/changyongkaxieyi.html");
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The dialog is created on the first page start and reused afterwards. The
                // isShowing check means a second start during loading does not show it again.
                if(mDialog==null){
                    mDialog = new LoadingDialog(
                            mContext,
                            R.style.ProgressDialog,
                            mContext.getResources().getString(
                                    R.string.loading));
                }
                if(!mDialog.isShowing()){
                    mDialog.show();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if(mDialog!=null&&mDialog.isShowing()){
                    mDialog.dismiss();
                }
                // After the dialog is dismissed, a javascript: URL calls the page's
                // window.handle.show function with the body HTML.
                view.loadUrl("javascript:window.handle.show(document.body.innerHTML);");
                super.onPageFinished(view, url);
            }
        });




    }

}
