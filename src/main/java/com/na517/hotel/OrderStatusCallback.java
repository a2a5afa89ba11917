/*
 * Handles the response of the request that refreshes order statuses for the order list fragment.
 * The Result array of a successful response goes to HotelOrderListProcessor, which merges it into
 * the local order data. The fragment's list is then refilled from that data source, not from the
 * response directly. A server error message, a request error and any exception during handling all
 * end in the network-failure view, and each path dismisses the loading dialog shown at start.
 */
package com.na517.hotel;

import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.HotelOrderSimple;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.StringUtil;
import com.na517.util.ToastUtil;
import com.na517.util.orders.HotelOrderListProcessor;
import com.na517.util.orders.OrderDataSource;

import java.util.ArrayList;

import org.json.JSONObject;

class OrderStatusCallback implements RequestCallback {
    final HotelOrderListFragment activity;

    OrderStatusCallback(HotelOrderListFragment fragment) {
        activity = fragment;
    }

    @Override
    public void onStart(Dialog progressDialog) {
        StringRequest.showLoadingDialog(R.string.update_local_orders_status);
    }

    @Override
    public void onError(RequestError errorInfo) {
        // An error always hides both the list and the empty view, leaving only the failure view
        // visible.
        activity.backKeyEnabled = false;
        activity.emptyView.setVisibility(View.GONE);
        activity.orderListView.setVisibility(View.GONE);
        activity.networkFailedLayout
                .setVisibility(View.VISIBLE);
        StringRequest.dismissLoadingDialog();
    }

    @Override
    public void onSuccess(String result) {
        try {
            activity.backKeyEnabled = false;

            JSONObject json = new JSONObject(result);
            String errMsg = json.optString("ErrMsg");
            if (!StringUtil.isEmpty(errMsg)) {
                // The message is read again from the JSON instead of from errMsg; both hold the
                // same value.
                ToastUtil.show(activity.getActivity(),
                        json.optString("ErrMsg"));

                activity.emptyView.setVisibility(View.GONE);
                activity.orderListView.setVisibility(View.GONE);
                activity.networkFailedLayout
                        .setVisibility(View.VISIBLE);
                StringRequest.dismissLoadingDialog();
            } else {

                // 查询到订单列表
                ArrayList<HotelOrderSimple> serverOrders = (ArrayList<HotelOrderSimple>) JSON.parseArray(
                        json.optString("Result"),
                        HotelOrderSimple.class);
                // 比较并更新本地订单数据
                OrderDataSource dataSource = new HotelOrderListProcessor(
                        activity.getActivity());
                // updateOrders must run before getOrders, so the refilled list reflects the
                // statuses the server returned.
                dataSource.updateOrders(serverOrders);

                // The shared orders list is cleared and refilled in place rather than replaced, so
                // the same list object is kept.
                activity.orders.clear();
                activity.orders.addAll(dataSource
                        .getOrders());

                if (activity.orders == null
                        || activity.orders.size() <= 0) {

                    activity.emptyView.setVisibility(View.VISIBLE);
                    activity.orderListView.setVisibility(View.GONE);
                    activity.networkFailedLayout
                            .setVisibility(View.GONE);
                } else {

                    // With orders present, the bottom hint is shown and auto refresh is stopped
                    // before the list is made visible and the adapter notified.
                    activity.orderListView.showBottomHint();
                    activity.orderListView.stopAutoRefresh();

                    activity.orderListView.setVisibility(View.VISIBLE);
                    activity.orderAdapter.notifyDataSetChanged();

                }

                activity.backKeyEnabled = false;
                StringRequest.dismissLoadingDialog();
            }

        } catch (Exception e) {
            // Catching Exception, not only JSONException, also routes failures from the fastjson
            // parse or from the data source to the failure view.
            e.printStackTrace();

            activity.emptyView.setVisibility(View.GONE);
            activity.orderListView.setVisibility(View.GONE);
            activity.networkFailedLayout
                    .setVisibility(View.VISIBLE);
            StringRequest.dismissLoadingDialog();
        }
    }
}
