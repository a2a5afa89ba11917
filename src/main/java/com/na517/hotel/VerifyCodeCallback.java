/*
 * Reports the result of a request that sends a verification code: an IsSuccess of 1 shows a
 * confirmation toast, and any other value shows the server's ErrMsg. The dialog and error
 * callbacks are empty, and a response that fails to parse is only logged, so in these cases the
 * user sees no message.
 */
package com.na517.hotel;

import android.app.Dialog;

import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyCodeCallback implements RequestCallback {

    final HotelOrderListFragment activity;

    VerifyCodeCallback(HotelOrderListFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogShown(Dialog progressDialog) {

    }

    @Override
    public void onError(RequestError errorInfo) {

    }

    @Override
    public void onSuccess(String result) {

        JSONObject json;
        try {
            json = new JSONObject(result);
            // 发送验证码成功
            if (json.optInt("IsSuccess") == 1) {
                ToastUtil.show(activity.getActivity(), "验证码已发送到你的手机，请注意查收");
            } else {
                ToastUtil.show(activity.getActivity(),
                        json.optString("ErrMsg"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
