/*
 * Loads the refund order for the detail screen. It reads the response with org.json, parses the
 * Result array with fastjson and shows the first order. If the server returns an ErrorMsg, that
 * message is shown as a toast instead.
 */
package com.na517.railway;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.RailwayOrder;
import com.na517.net.ResponseCallback;
import com.na517.net.NAError;
import com.na517.net.StringRequest;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;

import java.text.ParseException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class RefundOrderCallback implements ResponseCallback {
    final RailwayRefundOrderDetailsActivity activity;

    RefundOrderCallback(RailwayRefundOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoading(Dialog dialog) {
        StringRequest.showLoadingDialog(R.string.loading);
    }

    @Override
    public void onError(NAError error) {
        StringRequest.closeLoadingDialog();
        ToastUtil.show(this.activity.context, "获取订单失败");
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject resultObject = new JSONObject(result);
            // An empty or missing ErrorMsg counts as success, since optString returns an empty
            // string for a missing key.
            if (StringUtils.isEmpty(resultObject.optString("ErrorMsg"))) {
                List<RailwayOrder> list = JSON.parseArray(resultObject.optString("Result"), RailwayOrder.class);
                // An empty or null array leaves the screen unchanged and shows no message.
                if (list != null && list.size() > 0) {
                    this.activity.refundOrder = list.get(0);
                    this.activity.showOrder(this.activity.refundOrder);
                }
            } else {
                ToastUtil.show(this.activity.context, resultObject.optString("ErrorMsg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show(this.activity.context, "获取订单失败");
        } catch (ParseException e2) {
            e2.printStackTrace();
        }
        // Placed after the try, so the dialog closes on success, on server errors and after either
        // caught exception.
        StringRequest.closeLoadingDialog();
    }
}
