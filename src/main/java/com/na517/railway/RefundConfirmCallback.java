package com.na517.railway;

import android.app.Dialog;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.RailwayOrder;
import com.na517.model.response.RailwayOrderCreateResponse;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.DialogUtil;
import com.na517.util.StringUtil;
import com.na517.util.ToastUtil;

/**
 * Confirms a refund. An empty errMsg in the parsed response means success.
 */
class RefundConfirmCallback implements RequestCallback {
    final RailwayOrder order;
    final RailwayTicketConfirmRefundActivity activity;

    RefundConfirmCallback(RailwayTicketConfirmRefundActivity activity, RailwayOrder railwayOrder) {
        this.activity = activity;
        this.order = railwayOrder;
    }

    @Override
    public void onStart(Dialog dialog) {
        StringRequest.showLoading(R.string.loading);
    }

    @Override
    public void onError(RequestError error) {
        StringRequest.dismissLoading();
    }

    @Override
    public void onSuccess(String result) {
        StringRequest.dismissLoading();
        RailwayOrderCreateResponse res = JSON.parseObject(result, RailwayOrderCreateResponse.class);
        if (StringUtil.isEmpty(res.errMsg)) {
            ToastUtil.show(this.activity.context, "退票申请提交成功，申请结果将会以通知栏形式告知");
            // The ticket price is overwritten with the refund amount rounded down, for example
            // 123.8 becomes 123.0, so the details screen shows what is returned.
            this.order.TicketPrice = Math.floor(this.activity.refundMoney);
            this.order.orderStatus = 1005;
            Bundle bundle = new Bundle();
            bundle.putSerializable("refundOrder", this.order);
            // Entrance 1 tells the details screen it was opened from this confirm flow.
            bundle.putInt("Entrance", 1);
            this.activity.gotoActivity(RailwayRefundOrderDetailsActivity.class, bundle);
            return;
        }
        DialogUtil.showMessage(this.activity.context, R.string.ticket_refund_fail, res.errMsg);
    }
}
