/*
 * Turns an error code posted with a CashierRequest into text from CashierHelper.context's
 * resources, then passes it to that request's callback.onError. CashierHelper posts the no-network
 * case. CashierRequestTask posts the timeout and empty-response cases.
 */
package com.na517.cashier.net;

import android.os.Handler;
import android.os.Message;

import com.na517.R;
import com.na517.util.LogUtils;

final class CashierMessageHandler implements Handler.Callback {

    @Override
    public boolean handleMessage(Message msg) {
        CashierRequest stringRequest = (CashierRequest) msg.obj;
        String reason = ""; // 错误信息
        switch (msg.what) {
            case CaStatusCode.NETWORK_TIME_OUT:
                // 网络请求超时
                reason = CashierHelper.context.getResources().getString(R.string.na_network_timeout);
                break;
            case CaStatusCode.NETWORK_NOT_CONNECTED:
                // 网络不可用
                reason = CashierHelper.context.getResources().getString(R.string.na_no_network);
                break;
            case CaStatusCode.NETWORK_RESPONSE_ERROR:
                // 网络请求正常，返回值为空
                reason = CashierHelper.context.getResources().getString(R.string.na_response_null);
                LogUtils.e("NetNULL", "mTaskHandler CaStringRequest  request.action="+stringRequest.action);
                break;
            case CaStatusCode.PARAM_ERROR:
                reason = CashierHelper.context.getResources().getString(R.string.na_client_params_error);
                break;
        }
        // A code outside the four cases still calls onError, with an empty reason. msg.obj must
        // hold a CashierRequest that has a callback.
        stringRequest.callback.onError(reason);
        // Returning true marks the message handled, so the Handler's own handleMessage is not
        // called.
        return true;
    }
}
