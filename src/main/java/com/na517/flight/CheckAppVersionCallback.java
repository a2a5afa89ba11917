/*
 * Handles the reply to a version check started from an intro web view client. fastjson parses the
 * reply into a CheckAppVersionResult. Its version code is compared with the one held by the
 * client's activity. A newer server version opens CheckAppVersionActivity with the update details,
 * and an equal or older one shows a toast. After either branch the activity's web view steps back
 * one page if it has history. The loading and error callbacks do nothing.
 */
package com.na517.flight;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.na517.model.response.CheckAppVersionResult;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.ToastUtil;

class CheckAppVersionCallback
    implements RequestCallback
{
    /**
     * The activity, its context, its version parameters and its web view are all reached through
     * this client.
     */
    final IntroWebViewClient client;

    @Override
    public void onLoading(Dialog dialog)
    {
    }

    @Override
    public void onError(RequestError error)
    {
    }

    @Override
    public void onSuccess(String result)
    {
        try
        {
            CheckAppVersionResult versionResult = JSON.parseObject(result, CheckAppVersionResult.class);
            // The comparison is strict less-than, so equal codes count as current. For example,
            // local 12 against server 13 opens the update screen, while 13 against 13 shows the
            // toast.
            if(client.activity.versionParam.versionCode < versionResult.versionCode)
            {
                Intent intent = new Intent(client.activity.context, CheckAppVersionActivity.class);
                Bundle bundle = new Bundle();
                // These keys are spelled as they stand, and CheckAppVersionActivity receives them
                // as extras.
                bundle.putString("url", versionResult.updateAddress);
                bundle.putString("remoutMsg", versionResult.updateRemark);
                bundle.putBoolean("isForseUpdatekey", versionResult.isForceUpdate);
                bundle.putInt("UpdateCode", versionResult.versionCode);
                intent.putExtras(bundle);
                client.activity.startActivity(intent);
            } else
            {
                ToastUtil.show(client.activity.context, "\u606D\u559C\u60A8\uFF0C\u60A8\u7684\u7248\u672C\u662F\u6700\u65B0\u7684");
            }
            // Runs after both branches. If parsing or a field access throws, control jumps to the
            // catch and the web view does not step back.
            if(client.activity.webView.canGoBack())
                client.activity.webView.goBack();
        }
        catch(Exception e)
        {
            e.printStackTrace();
            AnalyticsHelper.reportThrowable(client.activity.context, e);
        }
    }

    CheckAppVersionCallback(IntroWebViewClient intrwebviewclient)
    {
        client = intrwebviewclient;
    }
}
