/*
 * Handles the refund confirmation response for one order. On success it floors the order's ticket
 * price, sets its status to 1005 and opens the refund detail screen. On failure it shows the
 * server's errMsg in an alert.
 */
package com.na517.railway;

import android.app.Dialog;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.RailwayOrder;
import com.na517.model.response.RailwayOrderCreateResponse;
import com.na517.net.ResponseCallback;
import com.na517.net.NAError;
import com.na517.net.StringRequest;
import com.na517.util.DialogUtil;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;

class RefundConfirmCallback implements ResponseCallback {
    final RailwayOrder order;
    final RailwayTicketConfirmRefundActivity activity;

    RefundConfirmCallback(RailwayTicketConfirmRefundActivity activity, RailwayOrder railwayOrder) {
        this.activity = activity;
        this.order = railwayOrder;
    }

    @Override
    public void onLoading(Dialog dialog) {
        StringRequest.showLoadingDialog(R.string.loading);
    }

    @Override
    public void onError(NAError error) {
        // A network error only closes the dialog. No message is shown.
        StringRequest.closeLoadingDialog();
    }

    @Override
    public void onSuccess(String result) {
        StringRequest.closeLoadingDialog();
        RailwayOrderCreateResponse res = JSON.parseObject(result, RailwayOrderCreateResponse.class);
        // An empty errMsg means the refund was accepted. The response is read with the same model
        // used for order creation.
        if (StringUtils.isEmpty(res.errMsg)) {
            ToastUtil.show(this.activity.context, "退票申请提交成功，申请结果将会以通知栏形式告知");
            // The activity's refund amount is floored, so 86.5 becomes 86.0. It is written into
            // the order object passed in, so the caller's reference sees the change.
            this.order.TicketPrice = Math.floor(this.activity.mRefundPrice);
            this.order.orderStatus = 1005;
            Bundle bundle = new Bundle();
            bundle.putSerializable("refundOrder", this.order);
            // The bundle carries the order and an Entrance value of 1. The confirmation screen
            // itself is not finished.
            bundle.putInt("Entrance", 1);
            this.activity.qStartActivity(RailwayRefundOrderDetailsActivity.class, bundle);
            return;
        }
        DialogUtil.showAlertMessage(this.activity.context, R.string.ticket_refund_fail, res.errMsg);
    }
}
