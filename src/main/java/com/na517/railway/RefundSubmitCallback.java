/*
 * Handles the refund submission from the refund detail screen. On success it sets the order's
 * status, opens a new refund detail screen for that order and clears the global insurance list.
 * Otherwise it shows the server text in an alert.
 */
package com.na517.railway;

import android.app.Dialog;
import android.os.Bundle;

import com.na517.Na517App;
import com.na517.R;
import com.na517.model.RailwayOrder;
import com.na517.net.ResponseCallback;
import com.na517.net.NAError;
import com.na517.net.StringRequest;
import com.na517.util.DialogUtil;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class RefundSubmitCallback implements ResponseCallback {
    final RailwayOrder order;
    final RailwayRefundOrderDetailsActivity activity;

    RefundSubmitCallback(RailwayRefundOrderDetailsActivity activity, RailwayOrder railwayOrder) {
        this.activity = activity;
        this.order = railwayOrder;
    }

    @Override
    public void onLoading(Dialog dialog) {
        StringRequest.showLoadingDialog(R.string.loading);
    }

    @Override
    public void onError(NAError error) {
        StringRequest.closeLoadingDialog();
        // A network error shows a fixed alert built from the refund-failure string resource.
        DialogUtil.showAlertMessage(this.activity.context, R.string.hint, this.activity.context.getString(R.string.ticket_refund_fail));
    }

    @Override
    public void onSuccess(String result) {
        StringRequest.closeLoadingDialog();
        try {
            JSONObject json = new JSONObject(result);
            // Here Result carries the error text. Empty or missing means success, and a non-empty
            // value becomes the alert message below.
            if (StringUtils.isEmpty(json.optString("Result"))) {
                ToastUtil.show(this.activity.context, "退票申请提交成功，申请结果将会以通知栏形式告知");
                // Status 1005 is written into the order object passed in, which is the same object
                // sent to the new screen.
                this.order.orderStatus = 1005;
                Bundle bundle = new Bundle();
                bundle.putSerializable("refundOrder", this.order);
                this.activity.qStartActivity(RailwayRefundOrderDetailsActivity.class, bundle);
                // The global insurance list is cleared only on success.
                Na517App.mRailwayInsuranceList.clear();
                return;
            }
            DialogUtil.showAlertMessage(this.activity.context, R.string.hint, json.optString("Result"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
