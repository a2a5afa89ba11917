/*
 * Receives the reply to the CheckOrder request sent by CashierActivity. It reports the outcome by
 * writing into the order model held by CashierActivity and broadcasting that model through
 * CashierNavigator. CheckOrderResult is set to "0000" only when the server returns Result "0", and
 * to "0001" on a network error, a rejected check or an exception.
 */
package com.na517.flight;

import android.app.Dialog;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.cashier.payment.CashierNavigator;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;

class CheckOrderCallback2 implements RequestCallback {
    final CashierActivity payChecker;
    final Context context;

    CheckOrderCallback2(CashierActivity payChecker, Context context){
        this.payChecker = payChecker;
        this.context = context;
    }

    @Override
    public void onDialogShown(Dialog dialog) {

    }

    @Override
    public void onError(RequestError error) {
        // On a network error the message is not stored in the model; it is only toasted when
        // non-empty.
        payChecker.orderModel.BTCUMode.CheckOrderResult = "0001";
        CashierNavigator.sendOrderBroadcast(this.context, payChecker.orderModel);
        if (!StringUtils.isEmpty(error.errorMessage)) {
            ToastUtil.show(this.context, error.errorMessage);
        }
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject obj = JSON.parseObject(response);
            String Result = obj.getString("Result");

            // 返回为0，成功
            if ("0".equals(Result)) {
                // ActualPayMoney is copied into TotalPayPrice before the broadcast, so receivers
                // see the amount the server returned.
                double TotalPayPrice = obj.getDouble("ActualPayMoney");
                payChecker.orderModel.BTCUMode.CheckOrderResult = "0000";
                payChecker.orderModel.BTCUMode.TotalPayPrice = TotalPayPrice;
                CashierNavigator.sendOrderBroadcast(context, payChecker.orderModel);
            } else {
                // 验证失败后需要提示后再发送消息
                ToastUtil.show(context, "支付验证失败："
                        + obj.getString("ErrorMsg"));
                payChecker.orderModel.BTCUMode.CheckOrderResult = "0001";
                payChecker.orderModel.BTCUMode.CheckOrderErrorMsg = obj
                        .getString("ErrorMsg");
                CashierNavigator.sendOrderBroadcast(context, payChecker.orderModel);
            }

        } catch (Exception e) {
            // Any exception, such as unparseable JSON, is reported like a rejected check, so
            // listeners are still notified.
            payChecker.orderModel.BTCUMode.CheckOrderResult = "0001";
            CashierNavigator.sendOrderBroadcast(context, payChecker.orderModel);
            e.printStackTrace();
        }
    }
}
