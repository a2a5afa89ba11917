/*
 * Handles the version check reply for UserCenterActivity's version row. The reply is parsed into a
 * CheckAppVersionResult and compared with the installed packageInfo.versionCode. A newer server
 * version builds an intent to CheckAppVersionActivity, keeps it in updateIntent, starts it, and
 * sets the row's text. Otherwise the row is labelled as current. Errors hide the progress and
 * clear the text, and each callback writes a fixed log line through LogUtil.error.
 */
package com.na517.flight;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.na517.model.response.CheckAppVersionResult;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.LogUtil;

class UserCenterVersionCallback
    implements RequestCallback
{
    final UserCenterActivity activity;

    @Override
    public void onLoading(Dialog dialog)
    {
        LogUtil.error("\u6267\u884C\u4E86\u53D1\u8D77\u7248\u672C\u66F4\u65B0\u64CD\u4F5C3\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002");
    }

    @Override
    public void onError(RequestError error)
    {
        activity.versionProgress.setVisibility(View.INVISIBLE);
        activity.versionText.setText("");
        LogUtil.error("\u6267\u884C\u4E86\u53D1\u8D77\u7248\u672C\u66F4\u65B0\u64CD\u4F5C4\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002");
    }

    @Override
    public void onSuccess(String result)
    {
        LogUtil.error("\u6267\u884C\u4E86\u53D1\u8D77\u7248\u672C\u66F4\u65B0\u64CD\u4F5C2\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002");
        try
        {
            CheckAppVersionResult versionResult = JSON.parseObject(result, CheckAppVersionResult.class);
            // The comparison is strict less-than. For example, installed 20 against server 21
            // opens the update screen, while 21 against 21 marks the row as current.
            if(activity.packageInfo.versionCode < versionResult.versionCode)
            {
                activity.versionText.setText("\u6709\u65B0\u7248\u672C\uFF0C\u70B9\u51FB\u67E5\u770B");
                activity.versionProgress.setVisibility(View.INVISIBLE);
                // The intent is stored on the activity rather than in a local, so the activity
                // still holds it after this call.
                activity.updateIntent = new Intent(activity.context, CheckAppVersionActivity.class);
                Bundle bundle = new Bundle();
                // Uses the same extra keys as CheckAppVersionCallback, spelled as they stand.
                bundle.putString("url", versionResult.updateAddress);
                bundle.putString("remoutMsg", versionResult.updateRemark);
                bundle.putBoolean("isForseUpdatekey", versionResult.isForceUpdate);
                bundle.putInt("UpdateCode", versionResult.versionCode);
                activity.updateIntent.putExtras(bundle);
                activity.startActivity(activity.updateIntent);
                activity.versionText.setText("\u6709\u65B0\u7248\u672C\uFF0C\u70B9\u51FB\u67E5\u770B");
                activity.versionProgress.setVisibility(View.INVISIBLE);
            } else
            {
                activity.versionProgress.setVisibility(View.INVISIBLE);
                activity.versionText.setText("\u5DF2\u7ECF\u662F\u6700\u65B0\u7248\u672C");
            }
        }
        catch(Exception e)
        {
            // On a parse failure the catch only logs and reports, so the progress indicator stays
            // visible.
            e.printStackTrace();
            AnalyticsHelper.reportThrowable(activity.context, e);
        }
    }

    UserCenterVersionCallback(UserCenterActivity activity)
    {
        this.activity = activity;
    }
}
