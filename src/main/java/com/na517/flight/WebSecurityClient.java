/*
 * Ties a progress dialog on WebSecurityActivity to page loads. onPageStarted creates the dialog
 * the first time and shows it. onPageFinished hides it and passes the page HTML to a JavaScript
 * interface. The dialog is kept on the activity, so every later page load reuses the same
 * instance.
 */
package com.na517.flight;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.na517.R;
import com.na517.view.ProgressHintDialog;

class WebSecurityClient extends WebViewClient
{
    final WebSecurityActivity activity;

    @Override
    public void onPageFinished(WebView view, String url)
    {
        // The checks skip the dismiss when the dialog was never created or is already hidden.
        if(activity.progressDialog != null && activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
        // Hands the page body to the JavaScript interface registered as "handle"
        view.loadUrl("javascript:window.handle.show(document.body.innerHTML);");
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        super.onPageStarted(view, url, favicon);
        // Created only once; later pages reuse the activity's instance.
        if(activity.progressDialog == null)
            activity.progressDialog = new ProgressHintDialog(activity.context, R.style.ProgressDialog, activity.context.getResources().getString(R.string.loading));
        // The isShowing check stops the same dialog from being shown twice when a page starts
        // while it is still visible.
        if(!activity.progressDialog.isShowing())
            activity.progressDialog.show();
    }

    WebSecurityClient(WebSecurityActivity activity)
    {
        this.activity = activity;
    }
}
