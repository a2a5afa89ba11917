/*
 * Handles the reply of the duplicate-order check made before booking: a loading dialog covers the
 * request, then the Result field decides whether booking goes ahead or the user is offered the
 * existing order list.
 */
package com.na517.flight;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.DialogUtil;
import com.na517.util.LogUtil;

class CheckOrderCallback implements RequestCallback
{
    final CreateOrderActivity activity;

    CheckOrderCallback(CreateOrderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onStart(Dialog dialog)
    {
        StringRequest.showLoadingDialog(R.string.loading);
    }

    @Override
    public void onFailure(RequestError mError)
    {
        // On failure only the loading dialog is closed, and booking does not continue.
        StringRequest.dismissLoadingDialog();
    }

    @Override
    public void onSuccess(String returnMsgStr)
    {
        LogUtil.info("HY", "order: "
                + returnMsgStr);
        LogUtil.error("HY", "order: "
                + returnMsgStr);
        StringRequest.dismissLoadingDialog();
        final com.alibaba.fastjson.JSONObject jsonObj =
                JSON.parseObject(returnMsgStr);
        // Result 0 or 2 goes straight to sendBookTicket; 1 shows a dialog whose button leads to
        // the order list; any other value leaves the screen as it is.
        if (jsonObj.getInteger("Result").intValue() == 0
                || jsonObj.getInteger("Result").intValue() == 2)// 不存在重复订单
        {
            activity.sendBookTicket();
        }
        else if (jsonObj.getInteger("Result").intValue() == 1)// 与待支付的订单重复
        {
            DialogUtil.showDialog(activity.context,
                    R.string.hint,
                    R.string.create_order_info_tip,
                    R.string.create_order_check_order_check,
                    new OrderListClickListener(this));
        }
    }
}
