/*
 * Handles the reply to the create-order request from CarCreateOrderActivity. A reply that carries
 * an order id opens CarPayOrderActivity with the order id, the confirmed order and the guarantee
 * rate. For users who are not logged in, the id is also stored locally so the order list can find
 * it later. Loading is shown on start and dismissed on error or success.
 */
package com.na517.car;

import android.app.Dialog;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.param.CarOrderConfirm;
import com.na517.model.response.CarOrderResult;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.ConfigUtils;
import com.na517.util.StringUtil;
import com.na517.util.ToastUtil;

class CreateOrderCallback implements RequestCallback {

    final CarCreateOrderActivity activity;
    final CarOrderConfirm orderConfirm;

    CreateOrderCallback(CarCreateOrderActivity act, CarOrderConfirm of) {

        activity  = act;
        orderConfirm = of;
    }

    /**
     * 网络开始时
     */
    @Override
    public void onStart(Dialog dialog) {
        StringRequest.showLoading(R.string.car_logining);
    }

    /**
     * 网络错误时
     */
    @Override
    public void onError(RequestError error) {
        StringRequest.dismissLoading();
        // An error without a message only closes the loading dialog and gives the user no
        // feedback.
        if (!StringUtil.isEmpty(error.message)) {
            ToastUtil.showToast(activity.context, error.message);
        }

    }

    /**
     * 网络成功时
     */
    @Override
    public void onSuccess(String str) {
        try {
            StringRequest.dismissLoading();
            if (!StringUtil.isEmpty(str)) {
                CarOrderResult orderResult = JSON.parseObject(str, CarOrderResult.class);
                if (orderResult != null) {
                    // Without an order id nothing more happens, and the user stays on the create
                    // page.
                    if (!StringUtil.isEmpty(orderResult.orderId)) {
                        // OrderListFragment.buildRequestJson sends these stored ids when no user
                        // is logged in, which is how such an order appears in the list.
                        if (!ConfigUtils.isUserLogin(activity.context)) {
                            // 如果用户未登录,则将新订单放入本地内存
                            ConfigUtils.addCarLocalOrderId(activity.context,
                                    orderResult.orderId);
                        }
                        Intent intent = new Intent(activity, CarPayOrderActivity.class);
                        intent.putExtra("IsCreateOrderEnter", true);
                        intent.putExtra("OrderId", orderResult.orderId);
                        intent.putExtra("CarOrderConfirm", orderConfirm);
                        // guaranteeInfo is read only here; if it is null, the exception is caught
                        // below and the failure toast is shown.
                        intent.putExtra("CarRate", activity.guaranteeInfo.guaranteeRate);
                        activity.startActivity(intent);
                    }

                }
            }

        } catch (Exception e) {
            // Every exception here, including a parse failure, is reported with the same message.
            ToastUtil.showToast(activity.context, "创单失败，服务器数据为空");
            e.printStackTrace();
        }

    }
}
