/*
 * Handles the response to an insurance invoice order list request and merges it into the
 * fragment's shared orders list and adapter. The mode passed in decides how the response is
 * handled. Mode 1 shows a progress dialog and switches to the network-failed layout on a server
 * error. Mode 3 appends a page, and any other mode replaces the list. After merging, an empty list
 * swaps the list view for the empty-state text, and the adapter is notified.
 */
package com.na517.insurance.invoice;

import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.InsuranceInvoiceOrder;
import com.na517.model.response.InsuranceInvoiceOrderListResult;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.LogUtil;
import com.na517.util.StringUtil;
import com.na517.util.ToastUtil;

import java.util.List;

/**
 * 功能描述：保险发票订单列表回调
 */
class InvoiceOrderListCallback implements RequestCallback {

    final InvoiceOrderListFragment fragment;
    /**
     * Mode 1 alone shows the dialog and stops on a server error, mode 3 appends, and every other
     * value clears and refills the list.
     */
    final int mode;

    InvoiceOrderListCallback(InvoiceOrderListFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onStart(Dialog dialog) {
        if (mode == 1) { // 仅在mode为1时显示加载Dialog
            StringRequest.showProgress(R.string.loading_data);
        }
    }


    @Override
    public void onError(RequestError requestError) {
        LogUtil.error("LF", "NAError: " + requestError.message);
        // Dismissal runs in every mode, including modes where no dialog was shown.
        StringRequest.dismissProgress();

        // Passes mode on so the fragment can pick the failure view for this kind of load.
        fragment.showLoadState(mode);
    }

    @Override
    public void onSuccess(String result) {
        StringRequest.dismissProgress();
        LogUtil.info("LF", "onSuccess result: " + result);
        // Starts from the list-visible state, which the error and empty branches below may
        // override.
        fragment.dropDownListView.setVisibility(View.VISIBLE);
        fragment.emptyText.setVisibility(View.GONE);
        try {
            InsuranceInvoiceOrderListResult orderListResult = JSON.parseObject(result,
                    InsuranceInvoiceOrderListResult.class);
            if (!StringUtil.isEmpty(orderListResult.errorMsg)) {
                ToastUtil.show(fragment.getActivity(), orderListResult.errorMsg);
                LogUtil.error("LF",
                        "onSuccess ErrorMsg: " + orderListResult.errorMsg);
                // Only mode 1 returns here. Other modes still merge whatever orderList came with
                // the error message.
                if (mode == 1) {
                    fragment.dropDownListView.setVisibility(View.GONE);
                    fragment.networkFailedLayout.setVisibility(View.VISIBLE);
                    fragment.emptyText.setVisibility(View.GONE);
                    return;
                }
            }
            // Ends the list's loading indicator before the data is merged, whether the page turns
            // out empty or not.
            fragment.dropDownListView.completeLoading();

            List<InsuranceInvoiceOrder> orderList = orderListResult.orderList;
            // In append mode a null or empty page means no more pages. Existing orders stay, a
            // toast is shown and showNoMore is called.
            if (mode == 3) {
                if (orderList != null && orderList.size() != 0) {
                    fragment.orders.addAll(orderList);
                } else {
                    ToastUtil.show(fragment.getActivity(), "订单加载完成");
                    fragment.dropDownListView.showNoMore();
                }
            } else {
                fragment.orders.clear();
                // In replace modes a null orderList leaves the list empty.
                if (orderList != null) {
                    fragment.orders.addAll(orderList);
                }
            }

            // Checks the merged list, not the page. For example, mode 3 with no earlier orders and
            // an empty page leaves 0 orders and shows the empty text.
            if (fragment.orders != null && fragment.orders.size() == 0) {
                fragment.dropDownListView.setVisibility(View.GONE);
                fragment.networkFailedLayout.setVisibility(View.GONE);
                fragment.emptyText.setVisibility(View.VISIBLE);
            }

            fragment.orderAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
            // Parse failures fall back to the fragment's load-state view for this mode and refresh
            // the adapter with whatever orders remain.
            fragment.showLoadState(mode);
            fragment.orderAdapter.notifyDataSetChanged();
        }

    }
}
