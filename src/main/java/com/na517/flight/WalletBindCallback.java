/*
 * Callback for the bind status query from WalletActivity. It shows a loading dialog and closes it
 * on both outcomes. On success it reads the integer "IsBind". A value of 3 opens
 * AlipyUnSignActivity with type 1 and payType 4, and 4 shows a toast and stays. Any other value
 * logs event "173" and opens PaySettingActivity.
 */
package com.na517.flight;

import android.app.Dialog;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.ToastUtil;

class WalletBindCallback
    implements RequestCallback
{
    final WalletActivity activity;

    @Override
    public void onDialogShown(Dialog dialog)
    {
        StringRequest.showLoadingDialog(R.string.loading);
    }

    @Override
    public void onError(RequestError error)
    {
        // A toast appears only for a non-null error with a non-empty message; otherwise the dialog
        // just closes.
        if(error != null && !error.errorMessage.equals(""))
            ToastUtil.show(activity.context, error.errorMessage);
        StringRequest.closeLoadingDialog();
    }

    @Override
    public void onSuccess(String result)
    {
        StringRequest.closeLoadingDialog();
        JSONObject json = JSON.parseObject(result);
        // For example, IsBind 3 opens the unsign screen, 4 stays here, and 0, 1 or 2 all open the
        // pay settings.
        if(json.getInteger("IsBind").intValue() == 3)
        {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            bundle.putInt("payType", 4);
            activity.launchActivity(AlipyUnSignActivity.class, bundle);
            return;
        }
        if(json.getInteger("IsBind").intValue() == 4)
        {
            ToastUtil.show(activity.context, "\u8BE5\u7528\u6237\u7C7B\u578B\u7981\u6B62\u4F7F\u7528\uFF01");
            return;
        } else
        {
            AnalyticsHelper.onEventWithParam(activity.context, "173", null);
            activity.launchActivity(PaySettingActivity.class);
            return;
        }
    }

    WalletBindCallback(WalletActivity activity)
    {
        this.activity = activity;
    }
}
