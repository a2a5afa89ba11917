/*
 * Receives the order-check broadcast and joins it with the parallel pay or verify request through
 * the handler's checkState and payState fields. In both fields 0 means pending, 1 failed and 2
 * succeeded. Whichever of the two results arrives second starts the payment. This side dispatches
 * only when the pay response is already in; otherwise the pay callback later sees checkState 2 and
 * continues on its own.
 */
package com.na517.cashier.payment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.na517.cashier.model.CaOrderAndPayModel;
import com.na517.cashier.net.CashierHelper;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;

/** 检查订单结果通知receiver */
class CheckOrderReceiver extends BroadcastReceiver {
    /**
     * Shared handler whose state fields this receiver updates and whose receiver field it clears.
     */
    final PaymentHandler handler;

    CheckOrderReceiver(PaymentHandler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.cashier.check.order".equals(action)) {
            CaOrderAndPayModel model = (CaOrderAndPayModel) intent
                    .getSerializableExtra("btcumodel");
            // An empty result or 0001 counts as a failed check and takes the else branch.
            if (!StringUtils.isEmpty(model.BTCUMode.CheckOrderResult)
                    && !"0001"
                            .equals(model.BTCUMode.CheckOrderResult)) {
                // Only 0000 marks the check as successful; any other non-empty result leaves both
                // states unchanged.
                if ("0000"
                        .equals(model.BTCUMode.CheckOrderResult)) {
                    handler.checkState = 2;
                    if (handler.payState == 2) {

                        CashierHelper.dismissProgressAndCancel();

                        // 检查订单成功, 分发支付
                        handler.dispatchPay(model);

                    }

                }
            } else {
                handler.checkState = 1;
                // Only the first failure closes the progress dialog; if the pay request already
                // failed, it has already closed it.
                if (handler.payState != 1) {
                    CashierHelper.dismissProgressAndCancel();
                }
                if (!StringUtils.isEmpty(model.BTCUMode.CheckOrderErrorMsg))
                    ToastUtil.show(handler.context,
                            model.BTCUMode.CheckOrderErrorMsg);
            }
            // The receiver is one-shot: it unregisters after any broadcast with this action,
            // whatever the result, and clears the field so the handler does not unregister it
            // again.
            if (handler.checkOrderReceiver != null) {
                handler.context.unregisterReceiver(handler.checkOrderReceiver);
                handler.checkOrderReceiver = null;
            }
        }
    }
}
