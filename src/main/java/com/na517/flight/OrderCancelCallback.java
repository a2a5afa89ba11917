/*
 * Callback for a request from OrderDetailActivity whose reply carries IsSuccessful and Message.
 * The shared loading dialog is shown while waiting and dismissed on either outcome, and a failure
 * toasts a network error. A successful reply calls getFavorablePrice with the order id and
 * oldMoney; otherwise the server Message is toasted.
 */
package com.na517.flight;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.LogUtil;
import com.na517.util.StringUtil;
import com.na517.util.ToastUtil;

class OrderCancelCallback implements RequestCallback {
    final OrderDetailActivity activity;

    OrderCancelCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoading(Dialog dialog) {
        StringRequest.showLoading(R.string.loading);
    }

    @Override
    public void onError(RequestError error) {
        StringRequest.dismissLoading();
        ToastUtil.showText(this.activity.mContext, "网络请求失败");
    }

    @Override
    public void onSuccess(String response) {
        StringRequest.dismissLoading();
        try {
            // An empty reply is ignored: the dialog is already dismissed and no toast is shown.
            if (!StringUtil.isEmpty(response)) {
                LogUtil.error("OrderDetailActivity", response);
                JSONObject json = JSON.parseObject(response);
                // getBooleanValue yields false for a missing key, so such a reply takes the
                // Message branch.
                if (json.getBooleanValue("IsSuccessful")) {
                    this.activity.getFavorablePrice(this.activity.mOrderInfo.orderBase.id, this.activity.mOrderInfo.oldMoney);
                } else {
                    ToastUtil.showText(this.activity.mContext, json.getString("Message"));
                }
            }
        } catch (Exception e) {
            this.activity.doDealException(e);
        }
    }
}
