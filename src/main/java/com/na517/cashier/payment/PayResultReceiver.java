/*
 * Handles a payment result broadcast for the PaymentHandler that created it. It reads a JSON
 * response from the intent extras and shows a toast. On success it also closes the cashier and
 * rebroadcasts the order result. Afterwards it unregisters the owner's receiver from the local
 * broadcast manager.
 */
package com.na517.cashier.payment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.cashier.util.CaExitCashierUtil;
import com.na517.util.LogUtils;
import com.na517.util.ToastUtil;

class PayResultReceiver extends BroadcastReceiver {

    final PaymentHandler owner;

    PayResultReceiver(PaymentHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Only this action is handled. Any other action leaves the receiver registered.
        if ("com.cashier.yilian".equals(intent.getAction())) {

            Bundle bundle = intent.getExtras();
            String rspContent = bundle.getString("upPay.Rsp");
            JSONObject rsp = JSON.parseObject(rspContent);

            if ("0000".equals(rsp.getString("respCode"))) {
                ToastUtil.showToast(owner.context, "支付成功");
                CaExitCashierUtil.getInstance().exitApp();

                // broad it
                Intent i = new Intent(owner.model.BTCModel.BuinessReceiveName);
                JSONObject res = new JSONObject();
                res.put("orderNo", owner.model.CTBModel.OrderNo);
                res.put("orderPrice", owner.model.BTCUMode.CashierTotalPayPrice);
                res.put("result", "0000");
                i.putExtra("PayResult", res.toJSONString());
                context.sendBroadcast(i);

            } else if ("W101".equals(rsp.getString("respCode"))) {
                LogUtils.d("");

            } else {

                ToastUtil.showToast(owner.context, "支付失败");
            }

            // Clearing the owner's field after unregistering keeps the same receiver from being
            // unregistered twice.
            if (owner.yilianReceiver != null) {
                LocalBroadcastManager.getInstance(owner.context).unregisterReceiver(owner.yilianReceiver);
                owner.yilianReceiver = null;
            }
        }
    }
}
