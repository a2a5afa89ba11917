/*
 * Checks an order before it is paid. onPayResult stores the order model and sends a user who is
 * not logged in to LoginActivity; otherwise it builds a PayParam from the order and starts a
 * CheckOrder request. CheckOrderCallback2 handles the outcome and reads the stored orderModel, so
 * that field must be set before the request starts.
 */
package com.na517.flight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.cashier.CashierPayCallback;
import com.na517.cashier.model.CaOrderAndPayModel;
import com.na517.cashier.payment.PaymentHandler;
import com.na517.model.param.PayParam;
import com.na517.net.StringRequest;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.ConfigUtils;
import com.na517.util.DialogUtil;
import com.na517.util.LogUtils;
import com.na517.util.ToastUtil;

public class CashierActivity implements CashierPayCallback {

    private PaymentHandler cashierManager;
    /**
     * Kept after onPayResult returns so the check callback can write the check result into it and
     * broadcast it.
     */
    CaOrderAndPayModel orderModel;

    public CashierActivity() {
        if (cashierManager == null) {
            cashierManager = new PaymentHandler();
        }
    }

    /**
     * The lint suppression is kept on this method.
     */
    @SuppressLint("NewApi")
    @Override
    public void onPayResult(Context context, CaOrderAndPayModel orderModel) {
        LogUtils.e("FJ", "订单支付钱校验！！！！！！！！");
        this.orderModel = orderModel;

        // Without a login the method stops here: an alert is shown, LoginActivity is opened with
        // isBack set to 4, and no check request is sent.
        if (!ConfigUtils.isUserLogin(context)) {
            DialogUtil.showAlertMessage(context, R.string.hint, "官网产品需要登录之后才能支付，请先支付");
            Bundle bd = new Bundle();
            bd.putInt("isBack", 4);
            context.startActivity(new Intent(context, LoginActivity.class)
                    .putExtras(bd));
            return;
        }

        // A missing or empty list of pay types ends the call with a toast asking the user to
        // reload the order details, and no request is sent.
        if (this.orderModel.BTCModel.CashierPayTypeList == null
                || this.orderModel.BTCModel.CashierPayTypeList.size() <= 0) {
            ToastUtil.show(context, "获取支付方式失败，请重新获取订单详情");
        } else {
            PayParam param = new PayParam();

            param.OrderNo = this.orderModel.CTBModel.OrderNo;
            param.PayType = this.orderModel.CTBModel.TicketPayType;
            param.FacePrice = this.orderModel.CTBModel.FacePrice;
            param.ProductType = 4;

            // Pay types 0 and 11 each log their own analytics event; other pay types log only the
            // common event below.
            if (this.orderModel.CTBModel.TicketPayType == 0) {
                AnalyticsHelper.onEventWithParam(context,
                        "497", null);
            } else if (this.orderModel.CTBModel.TicketPayType == 11) {
                AnalyticsHelper.onEventWithParam(context,
                        "498", null);
            }

            AnalyticsHelper.onEventWithParam(context, "502", null);
            StringRequest.start(context, JSON.toJSONString(param), "CheckOrder", new CheckOrderCallback2(this, context));
        }
    }
}
