/*
 * Handles responses to the hotel order list request for a fragment, in a load mode fixed at
 * construction. Mode 1 shows a loading dialog and, on a request error, swaps the list for the
 * network-failure view. Mode 3 appends a page to the fragment's orders, while any other mode
 * replaces them. Each handled outcome dismisses the loading dialog and stops the list's loading
 * indicator. A response that leaves the orders non-empty advances the fragment's pageIndex for the
 * next request.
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

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class OrderListCallback implements RequestCallback {

    final HotelOrderListFragment fragment;
    final int loadMode;

    OrderListCallback(HotelOrderListFragment fragment, int loadMode) {
        this.fragment = fragment;
        this.loadMode = loadMode;
    }

    @Override
    public void onStart(Dialog progressDialog) {
        if (loadMode == 1) {
            StringRequest.showLoadingDialog(R.string.loading);
        }
    }

    @Override
    public void onError(RequestError errorInfo) {
        // backKeyEnabled is cleared on every outcome, error or success.
        fragment.backKeyEnabled = false;
        StringRequest.dismissLoadingDialog();
        // Only a mode 1 request replaces the list with the failure view; in other modes the orders
        // already shown stay visible.
        if (loadMode == 1) {
            fragment.networkFailedLayout.setVisibility(View.VISIBLE);
            fragment.emptyView.setVisibility(View.GONE);
            fragment.orderListView.setVisibility(View.GONE);
        }
        fragment.orderListView.stopLoading();
    }

    @Override
    public void onSuccess(String result) {

        JSONObject json = null;

        try {
            fragment.backKeyEnabled = false;

            json = new JSONObject(result);
            String errMsg = json.optString("ErrMsg");
            if (!StringUtil.isEmpty(errMsg)) {
                StringRequest.dismissLoadingDialog();
                fragment.orderListView.stopLoading();
                ToastUtil.show(fragment.getActivity(), errMsg);
                // For queryType 1 with no orders loaded yet, the search layout is also revealed
                // after the server error message.
                if (fragment.queryType == 1 && (fragment.orders == null || fragment.orders.size() == 0)) {
                    fragment.searchLayout.setVisibility(View.VISIBLE);
                }
            } else {

                // 获取服务端返回的订单列表
                ArrayList<HotelOrderSimple> returnOrders = (ArrayList<HotelOrderSimple>) JSON.parseArray(
                        json.optString("Result"),
                        HotelOrderSimple.class);
                // A null parse result is replaced by an empty list, so the addAll calls below
                // never receive null.
                if (returnOrders == null) {
                    returnOrders = new ArrayList<HotelOrderSimple>();
                }

                fragment.orderListView.stopLoading();
                // 加载更多经过以后已经到底了,提示用户已经是最后一页了
                if (fragment.orders != null && fragment.orders.size() > 0
                        && (returnOrders == null || returnOrders.size() == 0)) {

                    fragment.orderListView.showBottomHint();// 到达底部时显示提示文字
                    ToastUtil.show(fragment.getActivity(), "已经是最后一页");
                }

                // 模式3为加载更多,其余请求需要清空之前数据
                if (loadMode != 3) {
                    // Example: with 10 orders loaded, a mode 3 page of 10 gives 20, while any
                    // other mode leaves only the 10 new ones.
                    fragment.orders.clear();
                    fragment.orders.addAll(returnOrders);
                } else {// 加载更多请求
                    fragment.orders.addAll(returnOrders);

                }

                // 判断数据是否完全无有效数据
                if (fragment.orders == null || fragment.orders.size() == 0) {
                    fragment.emptyView.setVisibility(View.VISIBLE);
                    fragment.networkFailedLayout.setVisibility(View.GONE);
                    fragment.orderListView.setVisibility(View.GONE);
                } else {
                    fragment.emptyView.setVisibility(View.GONE);
                    fragment.networkFailedLayout.setVisibility(View.GONE);
                    fragment.orderListView.setVisibility(View.VISIBLE);
                    fragment.orderAdapter.notifyDataSetChanged();

                    // pageIndex advances only when the combined list is non-empty, so an empty
                    // first result keeps the same page for the next request.
                    fragment.pageIndex++;// 请求成功,页码加1

                }

                StringRequest.dismissLoadingDialog();

            }

        } catch (JSONException e1) {
            e1.printStackTrace();
            // A malformed response is treated as a network failure in every load mode, unlike
            // onError, which shows the failure view only for mode 1.
            fragment.networkFailedLayout.setVisibility(View.VISIBLE);
            fragment.emptyView.setVisibility(View.GONE);
            fragment.orderListView.setVisibility(View.GONE);
            StringRequest.dismissLoadingDialog();
            fragment.orderListView.stopLoading();
        }
    }

}
