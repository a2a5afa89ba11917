/*
 * Callback for a usable-coupons request from OrderDetailActivity. It shows the shared
 * StringRequest loading dialog while waiting. On a network error or an empty reply it dismisses
 * the dialog and calls startPayConfirm(null). On a parsed reply it calls startPayConfirm with the
 * UseAbleCouponsResult, so payment confirmation goes on either way.
 */
package com.na517.flight;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.response.UseAbleCouponsResult;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.StringUtil;

class CouponsCallback2 implements RequestCallback {
    final OrderDetailActivity activity;

    CouponsCallback2(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoading(Dialog dialog) {
        StringRequest.showLoading(R.string.loading);
    }

    @Override
    public void onError(RequestError error) {
        StringRequest.dismissLoading();
        this.activity.startPayConfirm(null);
    }

    @Override
    public void onSuccess(String response) {
        try {
            if (StringUtil.isEmpty(response)) {
                // On this path the loading dialog is dismissed before the null result is
                // passed on.
                StringRequest.dismissLoading();
                this.activity.startPayConfirm(null);
            } else {
                UseAbleCouponsResult result = JSON.parseObject(response, UseAbleCouponsResult.class);
                StringRequest.dismissLoading();
                this.activity.startPayConfirm(result);
            }
        } catch (Exception e) {
            // If parsing or startPayConfirm throws, the exception goes to the activity's
            // doDealException instead.
            this.activity.doDealException(e);
        }
    }
}
