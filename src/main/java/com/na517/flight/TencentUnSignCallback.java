/*
 * Callback for a request made by its owning activity. It shows a loading dialog and closes it on
 * success and on error. Error codes map to toasts in the same order as in SureAccountCallback. On
 * success, a string "Result" of exactly "True" forwards the activity's bundle to AlipySignActivity
 * and finishes the activity; any other value shows a toast and keeps the screen open.
 */
package com.na517.flight;

import android.app.Dialog;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.net.ErrorMessages;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.ToastUtil;

class TencentUnSignCallback
    implements RequestCallback
{
    final TencentUnSignActivity activity;

    @Override
    public void onDialogShown(Dialog dialog)
    {
        StringRequest.showLoadingDialog(R.string.loading);
    }

    @Override
    public void onError(RequestError error)
    {
        StringRequest.closeLoadingDialog();
        // 9999, 66 and 67 are tested before "> 63", so those three codes never reach the
        // pay_verify_fail message.
        if(error.errorCode == 9999)
            ToastUtil.show(activity, R.string.flight_net_error_string);
        else
        if(error.errorCode == 66)
            ToastUtil.show(activity, "\u624B\u673A\u7ED1\u5B9A\u4FE1\u606F\u4E3A\u7A7A");
        else
        if(error.errorCode == 67)
            ToastUtil.show(activity, "\u8D26\u53F7\u4FE1\u606F\u4E3A\u7A7A");
        else
        if(error.errorCode > 63)
            ToastUtil.show(activity, R.string.pay_verify_fail);
        else
            ToastUtil.show(activity, ErrorMessages.getErrorMessage(activity, error.errorCode));
    }

    @Override
    public void onSuccess(String result)
    {
        StringRequest.closeLoadingDialog();
        // The check is case-sensitive, and calling equals on the literal also accepts a missing
        // field. So "true", "False" or a null "Result" all take the toast branch.
        if("True".equals(JSON.parseObject(result).getString("Result")))
        {
            Intent intent = new Intent();
            // The activity's own bundle is copied into the intent, so the next screen receives the
            // same extras.
            intent.putExtras(activity.mBundle);
            intent.setClass(activity, AlipySignActivity.class);
            activity.startActivity(intent);
            activity.finish();
            return;
        } else
        {
            ToastUtil.show(activity, "\u7B7E\u7EA6\u4E0D\u6210\u529F\uFF0C\u8BF7\u91CD\u65B0\u7B7E\u7EA6\uFF01");
            return;
        }
    }

    TencentUnSignCallback(TencentUnSignActivity activity)
    {
        this.activity = activity;
    }
}
