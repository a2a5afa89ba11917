/*
 * Callback for the login password change from UpdatePwdActivity. It shows a loading dialog and
 * closes it on every path, then shows the outcome as a toast and records an analytics event. The
 * reply is parsed into a Result. Result code 1 counts as success and finishes the activity, while
 * any other code shows the server's resultMsg.
 */
package com.na517.flight;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.response.Result;
import com.na517.net.ErrorMessages;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;

class UpdatePwdCallback
    implements RequestCallback
{
    final UpdatePwdActivity activity;

    @Override
    public void onDialogShown(Dialog dialog)
    {
        StringRequest.showLoadingDialog(R.string.loading);
    }

    @Override
    public void onError(RequestError error)
    {
        StringRequest.closeLoadingDialog();
        // The message comes from the error code through ErrorMessages, and the same text is also
        // passed to the analytics event.
        String message = ErrorMessages.getErrorMessage(activity.context, error.errorCode);
        if(!StringUtils.isEmpty(message))
            ToastUtil.show(activity.context, message);
        else
            ToastUtil.show(activity.context, "");
        AnalyticsHelper.onEventWithParam(activity.context, "", message);
    }

    @Override
    public void onSuccess(String response)
    {
        try
        {
            // Parsing happens before the dialog is closed. If parsing throws, the catch block
            // closes the dialog instead, so it is closed on both paths.
            Result result = JSON.parseObject(response, Result.class);
            StringRequest.closeLoadingDialog();
            // Only exactly 1 counts as success. For example, 0 or 2 keep the screen open and show
            // resultMsg.
            if(result.result == 1)
            {
                AnalyticsHelper.onEventWithParam(activity.context, "", "");
                ToastUtil.show(activity.context, R.string.update_pwd_succss);
                activity.finish();
            } else
            {
                if(StringUtils.isEmpty(result.resultMsg))
                    result.resultMsg = "";
                AnalyticsHelper.onEventWithParam(activity.context, "", "");
                ToastUtil.show(activity.context, result.resultMsg);
            }
        }
        catch(Exception e)
        {
            StringRequest.closeLoadingDialog();
            e.printStackTrace();
            AnalyticsHelper.reportThrowable(activity.context, e);
        }
    }

    UpdatePwdCallback(UpdatePwdActivity activity)
    {
        this.activity = activity;
    }
}
