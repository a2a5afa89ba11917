/*
 * Handles the response to an insurance invoice order detail request made from the order list
 * fragment. It shows a progress dialog when the request starts and dismisses it on either outcome.
 * On success it parses the JSON into a detail result and opens the detail activity, using the
 * fragment as context and launcher. The list-row order held here supplies the invoice list that is
 * forwarded when the detail status is 1. Request errors show their own message, while server error
 * messages and parse failures show one generic toast.
 */
package com.na517.insurance.invoice;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.InsuranceInvoiceOrder;
import com.na517.model.response.InsuranceInvoiceOrderDetailResult;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.LogUtil;
import com.na517.util.StringUtil;
import com.na517.util.ToastUtil;

import java.util.ArrayList;

/**
 * 功能描述：保险发票订单详情回调
 */
class InvoiceDetailCallback implements RequestCallback {

    final InvoiceOrderListFragment fragment;
    /**
     * The list-row order whose InsuranceInvoiceList is forwarded, because the detail result itself
     * is not used as that list's source.
     */
    final InsuranceInvoiceOrder order;

    InvoiceDetailCallback(InvoiceOrderListFragment fragment, InsuranceInvoiceOrder order) {
        this.fragment = fragment;
        this.order = order;
    }

    @Override
    public void onStart(Dialog dialog) {
        StringRequest.showProgress(R.string.loading_data);
    }


    @Override
    public void onError(RequestError requestError) {
        StringRequest.dismissProgress();
        LogUtil.error("LF", "NAError: " + requestError.message);
        ToastUtil.show(fragment.getActivity(), requestError.message);
    }

    @Override
    public void onSuccess(String result) {
        StringRequest.dismissProgress();
        LogUtil.info("LF", "onSuccess result: " + result);
        try {
            InsuranceInvoiceOrderDetailResult orderResult = JSON.parseObject(result,
                    InsuranceInvoiceOrderDetailResult.class);

            // A non-empty errorMsg counts as failure even though the request itself succeeded, so
            // the detail screen is not opened.
            if ((!StringUtil.isEmpty(orderResult.errorMsg))) {

                ToastUtil.show(fragment.getActivity(), "获取订单详细信息时出错");

                LogUtil.error("LF",
                        "onSuccess ErrorMsg: " + orderResult.errorMsg);
            } else {
                Intent intent = new Intent(fragment.getActivity(), InsuranceInvoiceOrderDetailActivity.class);
                // Only status 1 attaches the row's invoice list under "InsuranceInvoiceList". Any
                // other status passes the detail result alone.
                if (orderResult.orderStatus == 1) {
                    Bundle bundle = new Bundle();
                    // The cast needs the list to be an ArrayList or null. Any other List type
                    // throws and ends in the catch below.
                    ArrayList invoices = (ArrayList) order.InsuranceInvoiceList;
                    bundle.putSerializable("InsuranceInvoiceList", invoices);
                    intent.putExtras(bundle);
                }
                intent.putExtra("insuranceInvoiceOrder", orderResult);
                fragment.startActivity(intent);
                AnalyticsHelper.onEventWithParam(fragment.getActivity(), "482", null);
            }
        } catch (Exception e) {
            // Parse, cast and launch failures all end here and get the same generic toast as a
            // server-side error message.
            e.printStackTrace();
            LogUtil.error("LF",
                    "onSuccess Exception: " + e.getMessage());
            ToastUtil.show(fragment.getActivity(), "获取订单详细信息时出错");
        }
    }
}
