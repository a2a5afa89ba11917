/*
 * Callback for the order payment request: a loading dialog is shown when the request starts and is
 * dismissed on error or after the response is handled. A successful response is parsed into
 * HotelOrderPayResult. A non-empty errMsg is shown as a toast; otherwise the returned pay URL is
 * opened through the activity.
 */
package com.na517.hotel;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.response.HotelOrderPayResult;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.StringUtil;
import com.na517.util.ToastUtil;

class HotelPayCallback implements RequestCallback {
    final HotelOrderPayInfoActivity activity;

    HotelPayCallback(HotelOrderPayInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Dialog progressDialog) {
        StringRequest.showLoadingDialog(R.string.hotel_order_paying);
    }

    @Override
    public void onError(RequestError errorInfo) {
        StringRequest.dismissLoadingDialog();
    }

    @Override
    public void onSuccess(String result) {
        HotelOrderPayResult payResult = JSON.parseObject(result,
                HotelOrderPayResult.class);

        if (!StringUtil.isEmpty(payResult.errMsg)) {
            ToastUtil.show(activity.mContext, "" + payResult.errMsg);
        } else {
            activity.openPayPage(payResult.payUrl);
        }

        // The dialog is dismissed after either branch, so it goes away even when the server
        // reports an error.
        StringRequest.dismissLoadingDialog();
    }
}
