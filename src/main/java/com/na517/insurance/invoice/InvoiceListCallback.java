/*
 * Handles the invoice list reply for InsuranceInvoiceListActivity, dismissing the loading dialog
 * on every outcome. An error moves the activity to view state 2 with a toast. An errorMsg, an
 * empty or missing list, or any exception moves it to state 1. Otherwise the list is shown through
 * the adapter and the apply button is made visible.
 */
package com.na517.insurance.invoice;

import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.response.InsuranceInvoiceListResult;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.LogUtil;
import com.na517.util.StringUtil;
import com.na517.util.ToastUtil;

/**
 * 类描述: 保险发票申请页-申领主请求接口回调
 * 
 */
class InvoiceListCallback implements RequestCallback {
	final InsuranceInvoiceListActivity activity;

	InvoiceListCallback(InsuranceInvoiceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(Dialog dialog) {
	}

	@Override
	public void onError(RequestError error) {
		/** error 是自定义的错误对象 */
		LogUtil.error("LF", "onError");
		StringRequest.dismissLoadingDialog();
		activity.updateViewState(2);
		LogUtil.error("LF", "NAError: " + error.message);
		// A null message falls back to the no-network string resource.
		if (error.message == null) {
			ToastUtil.showRes(activity.context, R.string.no_network);
		} else {
			ToastUtil.show(activity.context, error.message);
		}
	}

	@Override
	public void onSuccess(String returnVal) {
		/** returnVal 为服务器返回字符串 */
		StringRequest.dismissLoadingDialog();
		try {
			InsuranceInvoiceListResult invoiceResult = JSON.parseObject(returnVal, InsuranceInvoiceListResult.class);
			if (!StringUtil.isEmpty(invoiceResult.errorMsg)) {
				ToastUtil.show(activity.context, invoiceResult.errorMsg);
				LogUtil.error("LF", "onSuccess ErrorMsg: " + invoiceResult.errorMsg);
				activity.updateViewState(1);
			} else {
				// The list is stored on the activity before it is checked, so an empty reply still
				// replaces earlier items.
				activity.invoiceItems = invoiceResult.applyInvoiceList;
				if (activity.invoiceItems == null || activity.invoiceItems.size() == 0) {
					activity.updateViewState(1);
				} else {
					activity.fillCompanyIcons();
					activity.applyButton.setVisibility(View.VISIBLE);
					activity.adapter.setData(activity.invoiceItems);
					activity.adapter.notifyDataSetChanged();
				}
			}
		} catch (Exception e) {
			// Any exception, such as an unparsable reply, lands in state 1 just like an empty
			// list.
			e.printStackTrace();
			LogUtil.error("LF", "onSuccess Exception: " + e.getMessage());
			activity.updateViewState(1);
		}
	}
}
