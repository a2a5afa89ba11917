/*
 * Loads the order list under the action name order_query_list. The view's parameter string is
 * sent, and the reply is parsed into OrderListBean for notifyUser. The refreshType argument
 * decides only whether the loading dialog appears; the request and parsing are the same either
 * way.
 */
package com.lorberia.activity.business;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lorberia.bean.response.OrderListBean;
import com.lorberia.network.core.ResponseCallback;
import com.lorberia.network.tool.NetworkRequest;

public class OrderListPresent {
    private OrderListBean mOrderInfobean = null;
    private IBusinessOrderListView mIBusinessOrderListView;

    public OrderListPresent(IBusinessOrderListView iBusinessOrderListView) {

        this.mIBusinessOrderListView = iBusinessOrderListView;

    }

    /**
     * For example, refreshType 0 shows the dialog, while 1 or -1 sends the same request silently.
     */
    public void orderListBusiness(final Context context, int refreshType) {//传0显示进度条,其他值不显示
        String param = mIBusinessOrderListView.getRequestOrderParam();

        // A final copy is needed because the anonymous callback reads it.
        final int requestType = refreshType;
        NetworkRequest.start(context, "order_query_list", param, false, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {

                mOrderInfobean = JSON.parseObject(result, OrderListBean.class);
                mIBusinessOrderListView.notifyUser(mOrderInfobean);
                // dismissDialog runs even when no dialog was shown because requestType was not 0.
                NetworkRequest.dismissDialog(context);
            }

            @Override
            public void onLoading() {
                if (requestType == 0) {
                    NetworkRequest.showLoadingDialog(context);
                }
            }

            @Override
            public void onError(com.lorberia.network.core.Error error) {
                // Errors give the view no notifyUser call, so the list keeps its previous
                // contents.
                NetworkRequest.dismissDialog(context);
            }
        });
    }
}
