/*
 * Loads order detail for OrderDetailActivity under a loading dialog with the order-detail text. On
 * success the JSON is parsed into OrderInfoData and accepted only if its base, contact, passenger
 * and voyage parts are all non-null. An accepted reply is stored on the activity and bound to the
 * views, then message 1 is sent to the activity's handler. Errors, rejected replies and exceptions
 * each dismiss the dialog and show an error toast.
 */
package com.na517.flight;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.response.OrderInfoData;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.LogUtil;
import com.na517.util.ToastUtil;

class OrderDetailCallback2 implements RequestCallback {
    final OrderDetailActivity activity;

    OrderDetailCallback2(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoading(Dialog dialog) {
        StringRequest.showLoading(R.string.order_detail_loading);
    }

    @Override
    public void onError(RequestError error) {
        try {
            LogUtil.error("OrderDetailActivity", "" + error.code);
            StringRequest.dismissLoading();
            // Code 57 gets the create-order error text; every other code gets the order-list error
            // text.
            if (error.code == 57) {
                ToastUtil.show(this.activity.mContext, R.string.create_order_refer_error);
            } else {
                ToastUtil.show(this.activity.mContext, R.string.order_list_refer_error);
            }
        } catch (Exception e) {
            // If the error handling itself throws, the dialog is still dismissed and the
            // create-order text shown.
            StringRequest.dismissLoading();
            e.printStackTrace();
            ToastUtil.show(this.activity.mContext, R.string.create_order_refer_error);
        }
    }

    @Override
    public void onSuccess(String response) {
        LogUtil.error("OrderDetailActivity", "getOrderDetailRequest result=" + response);
        try {
            OrderInfoData oResult = JSON.parseObject(response, OrderInfoData.class);
            // One missing part is enough to reject the whole reply, and the activity's previous
            // mOrderInfo is kept.
            if (oResult == null || oResult.orderBase == null || oResult.contact == null || oResult.listPassengers == null || oResult.listVoyage == null) {
                LogUtil.error("OrderDetailActivity", "getOrderDetailRequest oResult error");
                ToastUtil.show(this.activity.mContext, R.string.create_order_refer_error);
            } else {
                this.activity.mOrderInfo = oResult;
                this.activity.mOrderInfo.orderBase = oResult.orderBase;
                this.activity.bindOrderInfo();
                // bindOrderInfo runs synchronously first; the handler message lets the later
                // display step run on a later message-loop turn.
                this.activity.mHandler.sendEmptyMessage(1);
            }
            // Dismissing after both branches closes the dialog whether or not the reply was
            // accepted.
            StringRequest.dismissLoading();
        } catch (Exception e) {
            AnalyticsHelper.reportThrowable(this.activity.mContext, e);
            e.printStackTrace();
            StringRequest.dismissLoading();
            ToastUtil.show(this.activity.mContext, R.string.create_order_refer_error);
        }
    }
}
