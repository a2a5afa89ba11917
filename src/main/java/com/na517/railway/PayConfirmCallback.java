/*
 * Handles the payment confirmation response. It closes the loading dialog and records the amount
 * to pay on the activity. When the server accepts, it starts the payment flow that matches the
 * selected pay type.
 */
package com.na517.railway;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.net.ResponseCallback;
import com.na517.net.NAError;
import com.na517.net.StringRequest;
import com.na517.util.ToastUtil;

class PayConfirmCallback implements ResponseCallback {
    final RailwayOrderPayConfirmActivity activity;

    PayConfirmCallback(RailwayOrderPayConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoading(Dialog dialog) {
        StringRequest.showLoadingDialog(R.string.pay_tip);
    }

    @Override
    public void onError(NAError error) {
        ToastUtil.show(this.activity.context, "支付失败，请稍后重试！");
        StringRequest.closeLoadingDialog();
    }

    @Override
    public void onSuccess(String result) {
        try {
            StringRequest.closeLoadingDialog();
            JSONObject res = JSON.parseObject(result);
            String ret = res.getString("Result");
            // Stored before Result is checked, so it is updated whatever the outcome. A missing
            // field reads as 0.0.
            this.activity.mAlipayMoney = res.getDoubleValue("ActualPayMoney");
            if ("0".equals(ret)) {
                // PayType 1 pays the stored amount, PayType 3 passes the whole response to the wap
                // flow, and any other type does nothing.
                switch (this.activity.mPayParam.PayType) {
                    case 1:
                        this.activity.alipyPay(this.activity.mAlipayMoney);
                        return;
                    case 3:
                        this.activity.alipyWapPay(res);
                        return;
                    default:
                        return;
                }
            } else if ("1".equals(ret)) {
                ToastUtil.show(this.activity.context, "支付验证失败 ，" + res.getString("ErrorMsg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(this.activity.context, "支付失败，请稍后重试！");
        }
    }
}
