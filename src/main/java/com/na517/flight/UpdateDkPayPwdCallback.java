/*
 * Handles the reply to a payment password change made in UpdateDkPayPwdActivity. It shows a
 * loading indicator and hides it on either outcome, then branches on the integer "IsSuccess"
 * field. A value of 0 opens a confirm dialog. That dialog's buttons are FindDkPwdDialogListener
 * and UpdateDkPayPwdCancelListener, and both reach the activity through this callback. A value of
 * 1 shows a toast, opens UserCenterActivity and finishes the activity.
 */
package com.na517.flight;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.DialogUtil;
import com.na517.util.ToastUtil;

class UpdateDkPayPwdCallback
    implements RequestCallback
{
    final UpdateDkPayPwdActivity activity;

    @Override
    public void onLoading(Dialog dialog)
    {
        StringRequest.showLoading(R.string.loading);
    }

    @Override
    public void onError(RequestError error)
    {
        // Errors only hide the indicator; no message is shown.
        StringRequest.dismissLoading();
    }

    @Override
    public void onSuccess(String result)
    {
        StringRequest.dismissLoading();
        JSONObject json = JSON.parseObject(result);
        // "IsSuccess" is read separately for each test. For example, 0 offers the forgot-password
        // route, 1 completes the change, and 2 returns without any visible result.
        if(json.getInteger("IsSuccess").intValue() == 0)
        {
            DialogUtil.showConfirmDialog(activity.context, R.string.hint, R.string.forget_pwd_tip_content, R.string.forget_password_tip, new FindDkPwdDialogListener(this), R.string.dialog_cancel, new UpdateDkPayPwdCancelListener(this));
            return;
        }
        if(json.getInteger("IsSuccess").intValue() == 1)
        {
            ToastUtil.show(activity.context, "\u4FEE\u6539\u5BC6\u7801\u6210\u529F");
            activity.launchActivity(UserCenterActivity.class);
            activity.finish();
            return;
        } else
        {
            return;
        }
    }

    UpdateDkPayPwdCallback(UpdateDkPayPwdActivity activity)
    {
        this.activity = activity;
    }
}
