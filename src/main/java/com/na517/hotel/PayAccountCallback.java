/*
 * Loads the user's account balance for the payment screen. A progress dialog opens at start and is
 * closed on error, or as soon as a response arrives and before it is parsed. On success,
 * AvailableMoney and KeyID from the Result object are stored on the activity, accountLoading is
 * cleared, and refreshPayInfo redraws the payment info. A server error message is shown as a toast
 * instead, and those fields stay unchanged.
 */
package com.na517.hotel;

import android.app.Dialog;

import com.na517.R;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.StringUtil;
import com.na517.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class PayAccountCallback implements RequestCallback {

    final HotelOrderPayInfoActivity activity;

    PayAccountCallback(HotelOrderPayInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Dialog progressDialog) {
        StringRequest.showProgressDialog(R.string.loading);
    }

    @Override
    public void onError(RequestError errorInfo) {
        StringRequest.dismissLoadingDialog();
    }

    @Override
    public void onSuccess(String result) {
        JSONObject jsUserAccount;
        try {
            StringRequest.dismissLoadingDialog();
            jsUserAccount = new JSONObject(result);
            String errMsg = jsUserAccount.optString("ErrMsg");
            if (!StringUtil.isEmpty(errMsg)) {
                ToastUtil.show(activity.mContext, errMsg);
            } else {
                JSONObject jsAccount = jsUserAccount.optJSONObject("Result");
                // A missing Result becomes an empty object, so optInt and optString fall back to
                // their defaults, 0 for the money, instead of throwing.
                if (jsAccount == null) {
                    jsAccount = new JSONObject();
                }
                activity.availableMoney = jsAccount.optInt("AvailableMoney");
                activity.accountKeyId = jsAccount.optString("KeyID");
                activity.accountLoading = false;
                activity.refreshPayInfo();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
