/*
 * Applies a page of insurance orders from the network to the order list fragment. Request type 1
 * shows a loading dialog and, on a server errorMsg, swaps the list for the network-failure layout;
 * type 3 appends to fragment.orders, and any other type replaces them. After either branch an
 * empty order list shows the empty view, and the adapter is told to redraw.
 */
package com.na517.insurance;

import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.InsuranceOrderInfo;
import com.na517.model.response.InsuranceOrderListResult;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtil;
import com.na517.util.StringUtil;
import com.na517.util.ToastUtil;

import java.util.List;

class InsuranceOrderListCallback implements RequestCallback {
    final InsuranceOrderListFragment fragment;
    final int requestType;

    InsuranceOrderListCallback(InsuranceOrderListFragment fragment,
                               int type) {
        this.fragment = fragment;
        this.requestType = type;
    }

    @Override
    public void onRequestStart(Dialog d) {
        if (requestType == 1) {
            StringRequest.showLoading(R.string.loading_data);
        }
    }

    @Override
    public void onRequestError(RequestError error) {
        LogUtil.error("LF", "NAError: " + error.message);
        StringRequest.hideLoading();
        // Network errors hand the request type to updateEmptyState to choose the fallback view.
        fragment.updateEmptyState(requestType);
    }

    @Override
    public void onRequestSuccess(String result) {
        StringRequest.hideLoading();

        LogUtil.info("LF", "onSuccess result: " + result);
        // The list is made visible up front; the branches below hide it again when there is
        // nothing to show.
        fragment.dropDownListView.setVisibility(View.VISIBLE);
        try {
            InsuranceOrderListResult pageResult = JSON.parseObject(result,
                    InsuranceOrderListResult.class);
            if (!StringUtil.isEmpty(pageResult.errorMsg)) {
                ToastUtil.show(fragment.getActivity(), pageResult.errorMsg);
                LogUtil.error("LF", "onSuccess ErrorMsg: " + pageResult.errorMsg);
                // For types other than 1 the errorMsg is only toasted, and the reply's orderList
                // is still applied below.
                if (requestType == 1) {
                    fragment.dropDownListView.setVisibility(View.GONE);
                    fragment.networkFailedLayout.setVisibility(View.VISIBLE);
                    fragment.emptyView.setVisibility(View.GONE);
                    return;
                }
            }

            fragment.dropDownListView.RefreshComplete();
            List<InsuranceOrderInfo> orders = pageResult.orderList;
            // An empty or missing next page means no more orders: a completion toast shows and the
            // load-more footer is hidden, leaving existing orders in place.
            if (requestType == 3) {
                if (orders != null && orders.size() != 0) {
                    fragment.orders.addAll(orders);
                } else {
                    ToastUtil.show(fragment.getActivity(), "订单加载完成");
                    fragment.dropDownListView.hideFooter();
                }
            } else {
                fragment.orders.clear();
                // On a first load or refresh the list is replaced. A null orderList leaves it
                // empty.
                if (orders != null) {
                    fragment.orders.addAll(orders);
                }
                if (!ConfigUtils.isUserLogin(fragment.getActivity())) {// 未登录
                    ToastUtil.show(fragment.getActivity(), "订单加载完成");
                    fragment.dropDownListView.hideFooter();
                }
            }

            // For example a refresh returning zero orders clears the list, so the empty view
            // replaces both the list and the failure layout.
            if (fragment.orders != null && fragment.orders.size() == 0) {
                fragment.dropDownListView.setVisibility(View.GONE);
                fragment.networkFailedLayout.setVisibility(View.GONE);
                fragment.emptyView.setVisibility(View.VISIBLE);
            }

            fragment.orderAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            // Parse failures take the same empty-state path as network errors, then refresh the
            // adapter.
            e.printStackTrace();
            fragment.updateEmptyState(requestType);
            fragment.orderAdapter.notifyDataSetChanged();
        }
    }
}
