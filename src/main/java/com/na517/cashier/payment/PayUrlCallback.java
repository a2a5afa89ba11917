/*
 * Handles the reply to the pay_url_get request sent by requestPayUrl. It records the raw reply and
 * payState on the shared handler. It goes ahead only when the order check has already succeeded;
 * otherwise CheckOrderReceiver later calls dispatchPay with the stored reply. Before choosing a
 * payment route it compares the cashier total with the order total, and on a mismatch it reports
 * back to the business receiver and closes the cashier.
 */
package com.na517.cashier.payment;

import android.app.Dialog;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.na517.cashier.util.CaExitCashierUtil;
import com.na517.R;
import com.na517.cashier.net.CashierHelper;
import com.na517.cashier.net.RequestCallback;
import com.na517.util.ToastUtil;

/** 支付参数获取通知回调 */
class PayUrlCallback implements RequestCallback {
    final PaymentHandler handler;

    PayUrlCallback(PaymentHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onStart(Dialog progressDialog) {
        CashierHelper.showProgress(R.string.loading);
    }

    @Override
    public void onSuccess(String response) {
        // Set before checking checkState so that a check broadcast arriving afterwards sees this
        // side as finished.
        handler.payState = 2;
        // Kept so dispatchPay can reuse it if the order check finishes after this reply.
        handler.payUrlResult = response;
        if (handler.checkState == 2) {
            CashierHelper.dismissProgressAndCancel();
            // Example: a cashier total of 99.9 against an order total of 100.0 takes this branch
            // and ends the cashier without paying.
            if (handler.model.BTCUMode.CashierTotalPayPrice != handler.model.BTCUMode.TotalPayPrice) {
                ToastUtil.show(handler.context, "预支付价格不正确，请重新创单！");

                // The broadcast action is the business receiver name carried in the model, so the
                // business side that started the cashier gets the result.
                Intent intent = new Intent(handler.model.BTCModel.BuinessReceiveName);
                JSONObject result = new JSONObject();
                result.put("orderNo", handler.model.CTBModel.OrderNo);
                result.put("orderPrice", handler.model.BTCUMode.CashierTotalPayPrice);
                result.put("result", "2222");
                intent.putExtra("PayResult", result.toJSONString());
                handler.context.sendBroadcast(intent);
                // 销毁CaExitCashierUtil
                CaExitCashierUtil.getInstance().exitApp();
            }

            else if ("QsPay_DirectInnerPay|QSPay_DirectMerage|QsPay_NoPswSingle|QsPay_DirectExternal|QsPay_NoPswInnerPay|QsPay_NoPswExternal"
                    .indexOf(handler.payType) != -1) {
                // Reached when payType is found inside the pipe-joined list of names, such as
                // QsPay_NoPswSingle.
                handler.handlePayResponse(handler.context, response, handler.model);
            }
            // 易联支付
            else if (handler.payType
                    .equals("YiLianPay_SDK")) {
                handler.startYilianPay(handler.payUrlResult);
            }
            else if (handler.payType
                    .equals("YiLianPay_SDK")) {
                handler.startYilianPay(handler.payUrlResult);
            }

        }

    }

    @Override
    public void onError(String response) {
        ToastUtil.show(handler.context, response);
        handler.payState = 1;
        // Closes the progress dialog unless a failed order check has already closed it.
        if (handler.checkState != 1) {
            CashierHelper.dismissProgressAndCancel();
        }
    }
}
