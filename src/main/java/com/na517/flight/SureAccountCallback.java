/*
 * Callback for an account confirmation request from SureAccountActivity. It shows a loading dialog
 * while the request runs and closes it on both success and error. On error it picks a toast by
 * error code. On success it reads the integer "Result" field; a value of 0 moves on to
 * WithholdingSettingActivity with the activity's bundle and finishes this screen.
 */
package com.na517.flight;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.net.ErrorMessages;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.ToastUtil;

class SureAccountCallback
    implements RequestCallback
{
    final SureAccountActivity activity;

    @Override
    public void onDialogShown(Dialog dialog)
    {
        StringRequest.showLoadingDialog(R.string.loading);
    }

    @Override
    public void onError(RequestError error)
    {
        StringRequest.closeLoadingDialog();
        // The order matters: 9999, 66 and 67 are checked before the general "> 63" branch. So code
        // 66 gets its own message, 70 gets pay_verify_fail, and 12 is looked up in ErrorMessages.
        if(error.errorCode == 9999)
            ToastUtil.show(activity.context, R.string.flight_net_error_string);
        else
        if(error.errorCode == 66)
            ToastUtil.show(activity.context, "\u624B\u673A\u7ED1\u5B9A\u4FE1\u606F\u4E3A\u7A7A");
        else
        if(error.errorCode == 67)
            ToastUtil.show(activity.context, "\u8D26\u53F7\u4FE1\u606F\u4E3A\u7A7A");
        else
        if(error.errorCode > 63)
            ToastUtil.show(activity.context, R.string.pay_verify_fail);
        else
            ToastUtil.show(activity.context, ErrorMessages.getErrorMessage(activity.context, error.errorCode));
    }

    @Override
    public void onSuccess(String result)
    {
        StringRequest.closeLoadingDialog();
        // Only 0 counts as success; any other value keeps the user on this screen.
        if(JSON.parseObject(result).getInteger("Result").intValue() == 0)
        {
            // The activity's bundle is passed on as it stands, so the next screen receives the
            // same extras.
            activity.launchActivity(WithholdingSettingActivity.class, activity.mBundle);
            activity.finish();
        } else
        {
            ToastUtil.show(activity.context, "");
        }
    }

    SureAccountCallback(SureAccountActivity activity)
    {
        this.activity = activity;
    }
}
