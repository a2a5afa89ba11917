/*
 * Callback for the payment-result query sent from the pay-fail screen. It shows a loading dialog
 * while the request runs and closes it on reply or error. On Result "1" it opens PayResultActivity
 * with the order number, the price and result 1, then finishes. Any other Result shows ErrorMsg as
 * a toast.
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
import com.na517.util.ToastUtil;

class PayFailRetryCallback implements RequestCallback {
    final YiLianPayFailActivity activity;

    PayFailRetryCallback(YiLianPayFailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogShown(Dialog dialog) {
        StringRequest.showLoadingDialog(R.string.loading);
    }

    @Override
    public void onError(RequestError error) {
        // Errors only close the dialog; no message is shown and the user stays on this screen.
        StringRequest.closeLoadingDialog();
    }

    @Override
    public void onSuccess(String result) {
        StringRequest.closeLoadingDialog();
        JSONObject str = JSON.parseObject(result);
        if ("1".equals(str.getString("Result"))) {// 支付成功
            Bundle bundle = new Bundle();
            bundle.putString("payOrder", this.activity.mYiLianParam.payParam.OrderNo);
            bundle.putDouble("payPrice", this.activity.mYiLianParam.priceMoney);
            bundle.putInt("result", 1);
            this.activity.openActivity(PayResultActivity.class, bundle);
            this.activity.finish();
        }
        else {
            ToastUtil.showToast(this.activity.activity, str.getString("ErrorMsg"));
        }
    }
}
