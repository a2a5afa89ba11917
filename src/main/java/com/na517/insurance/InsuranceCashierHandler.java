/*
 * Runs the check before payment for standalone insurance orders in the cashier. If the user is not
 * logged in, it shows a toast and stops. Otherwise it sends the order number, pay type, total
 * price and pay price as a JSON request named InsuranceCheckOrder. An InsuranceOrderCheckCallback
 * handles the reply and writes the result onto the same model. This handler only logs an analytics
 * event for the entry path.
 */
package com.na517.insurance;

import android.content.Context;

import com.na517.cashier.CashierPayCallback;
import com.na517.cashier.model.CaOrderAndPayModel;
import com.na517.cashier.payment.PaymentHandler;
import com.na517.net.StringRequest;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.ConfigUtils;
import com.na517.util.ToastUtil;

import org.json.JSONObject;

public class InsuranceCashierHandler implements CashierPayCallback {


    private PaymentHandler orderChecker;


    public InsuranceCashierHandler() {
        /*
         * 初始化订单提交业务对象
         */
        if (orderChecker == null) {
            orderChecker = new PaymentHandler();
        }
    }


    @Override
    public void checkInsuranceOrder(Context context, CaOrderAndPayModel model) {
        boolean isLogin = ConfigUtils.isUserLogin(context);
        // When the user is not logged in, no request and no broadcast are sent, so the model's
        // check result stays as it was.
        if (!isLogin) {
            ToastUtil.showToast(context, "独立保险请登录后支付.");
            return;
        }
        JSONObject checkOrderRequest = new JSONObject();
        try {
            checkOrderRequest.put("OrderNo", model.CTBModel.OrderNo);
            checkOrderRequest.put("PayType", model.CTBModel.PayType);
            checkOrderRequest.put("TotalPrice", model.BTCModel.TotalPrice);
            checkOrderRequest.put("PayPrice", model.BTCModel.PayPrice);
            StringRequest.sendRequest(context, checkOrderRequest.toString(),
                    "InsuranceCheckOrder",
                    new InsuranceOrderCheckCallback(this, context, model));
            // Analytics is logged after sendRequest returns; entry paths other than 1 and 2 log
            // nothing.
            if (model.CTBModel.EntryPath == 1) {
                AnalyticsHelper.onEventWithParam(context, "450", null);
            } else if (model.CTBModel.EntryPath == 2) {
                AnalyticsHelper.onEventWithParam(context, "451", null);
            }
        } catch (Exception e) {
            // A failure here, such as a null CTBModel or BTCModel, is only printed, and no failure
            // broadcast is sent.
            e.printStackTrace();
        }

    }


}
