/*
 * Fetches one order's details under the action name order_query, using the view's parameter
 * string. It logs that string, parses the reply into OrderInfo and hands it to
 * refreshOrderDetailView. The Context is stored at construction, so every request from this
 * instance uses the same Context for its dialogs.
 */
package com.lorberia.activity.business;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lorberia.bean.response.OrderInfo;
import com.lorberia.network.core.ResponseCallback;
import com.lorberia.network.tool.NetworkRequest;

public class OrderDetailPresent {
    public IBusinessGetOrderDetail mBusinessGetOrderDetail;
    public Context mContext;

    public OrderDetailPresent(IBusinessGetOrderDetail businessGetOrderDetail, Context context) {
        this.mBusinessGetOrderDetail = businessGetOrderDetail;
        this.mContext = context;
    }

    public void getOrderDetail() {
        String paramas =  mBusinessGetOrderDetail.getOrderDetailParamas();
        // Logs the outgoing parameters at verbose level under the tag "out".
        Log.v("out","订单详情参数："+paramas);

        NetworkRequest.start(mContext, "order_query", paramas, false, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                // The view gets whatever parseObject returns.
                OrderInfo orderInfo = JSON.parseObject(result, OrderInfo.class);

                mBusinessGetOrderDetail.refreshOrderDetailView(orderInfo);
                // The view is refreshed before the dialog closes, and this uses the two-argument
                // dismissDialog overload while onError uses the one-argument form.
                NetworkRequest.dismissDialog("Na517", mContext);

            }

            @Override
            public void onLoading() {
                NetworkRequest.showLoadingDialog(mContext);

            }

            @Override
            public void onError(com.lorberia.network.core.Error error) {
                // On error the view is not refreshed, so it keeps the order it showed before.
                NetworkRequest.dismissDialog(mContext);

            }
        });


    }


}
