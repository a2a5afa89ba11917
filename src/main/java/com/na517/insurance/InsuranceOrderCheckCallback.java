/*
 * Turns the reply to the insurance order check into a result on the shared order model. "0000"
 * means success and "0001" means any failure, with the pay price or an error message added where
 * there is one. Every path in both handlers ends by broadcasting the model through
 * CashierNavigator. Every failure path except a parse error also shows a toast.
 */
package com.na517.insurance;

import android.app.Dialog;
import android.content.Context;

import com.na517.R;
import com.na517.cashier.payment.CashierNavigator;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.util.StringUtil;
import com.na517.util.ToastUtil;

import org.json.JSONObject;

class InsuranceOrderCheckCallback implements RequestCallback {
    final com.na517.insurance.InsuranceCashierHandler handler;
    final Context context;
    final com.na517.cashier.model.CaOrderAndPayModel model;

    InsuranceOrderCheckCallback(com.na517.insurance.InsuranceCashierHandler insuranceHandler, Context ctx, com.na517.cashier.model.CaOrderAndPayModel orderModel) {
        this.handler = insuranceHandler;
        this.context = ctx;
        this.model = orderModel;
    }

    @Override
    public void onDialogShown(Dialog dialog) {

    }

    @Override
    public void onRequestError(RequestError error) {
        // A null error leaves no error message on the model.
        model.BTCUMode.CheckOrderResult = "0001";
        model.BTCUMode.CheckOrderErrorMsg = error != null ? error.message : null;
        CashierNavigator.sendOrderBroadcast(context, model);
        // A blank server message falls back to the generic create-order error string.
        if (error != null && !StringUtil.isEmpty(error.message)) {
            ToastUtil.showToast(context, error.message);
        } else {
            ToastUtil.showToastRes(context, R.string.create_order_error);
        }
    }

    @Override
    public void onCheckOrderResponse(String response) {
        JSONObject checkOderResult = null;
        try {
            // An empty reply shows a toast and reports a failed check.
            if (StringUtil.isEmpty(response)) {
                ToastUtil.showToast(context, "支付前校验失败,服务器数据为空.");
                model.BTCUMode.CheckOrderResult = "0001";
                CashierNavigator.sendOrderBroadcast(context, model);
            } else {
                checkOderResult = new JSONObject(response);
                // Success is marked only by Result "1"; any other value counts as a failure.
                String znSucc = "1";
                String resultCode = checkOderResult.getString("Result");
                // 成功
                if (znSucc.equals(resultCode)) {
                    // For example, {"Result":"1","PayPrice":98.5} sets TotalPayPrice to 98.5 and
                    // the result to "0000".
                    model.BTCUMode.TotalPayPrice = checkOderResult.getDouble("PayPrice");
                    model.BTCUMode.CheckOrderResult = "0000";
                    // 校验返回错误码
                } else {
                    // If ErrorMsg is missing, getString throws before the toast is shown.
                    ToastUtil.showToast(context, checkOderResult.getString("ErrorMsg"));
                    model.BTCUMode.CheckOrderResult = "0001";
                    model.BTCUMode.CheckOrderErrorMsg = checkOderResult
                            .getString("ErrorMsg");
                }
                // This runs for both success and failure; if a key is missing, getString or
                // getDouble throws first and the catch below reports a failure.
                CashierNavigator.sendOrderBroadcast(context, model);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A reply that is not JSON also ends up here, with no toast, and any error message
            // already on the model is kept.
            model.BTCUMode.CheckOrderResult = "0001";
            CashierNavigator.sendOrderBroadcast(context, model);
        }
    }
}
