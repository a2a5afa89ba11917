/*
 * Handles the insurance product list reply. The OrderList is stored on the activity before
 * errorMsg is checked. A reply without errorMsg moves on to activity.loadInvoiceList with the
 * loading dialog from onStart still showing, so only the error paths dismiss it here.
 */
package com.na517.insurance.invoice;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.na517.R;
import com.na517.model.response.InsuranceProductListResult;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.LogUtil;
import com.na517.util.StringUtil;
import com.na517.util.ToastUtil;

import java.util.ArrayList;

class InvoiceProductListCallback implements RequestCallback {
	final InsuranceInvoiceListActivity activity;

	InvoiceProductListCallback(InsuranceInvoiceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(Dialog dialog) {
		StringRequest.showLoadingDialog(R.string.loading);
	}

	@Override
	public void onError(RequestError error) {
		// The dialog shown in onStart is closed before the error toast.
		StringRequest.dismissLoadingDialog();
		ToastUtil.show(activity.context, error.message);
	}

	@Override
	public void onSuccess(String returnVal) {


		try {
			LogUtil.error("LF", "请求结果" + returnVal);
			InsuranceProductListResult productListResult = JSON.parseObject(returnVal, InsuranceProductListResult.class);
			activity.productInfos = (ArrayList) productListResult.OrderList;
			if(!StringUtil.isEmpty(productListResult.errorMsg)){
				StringRequest.dismissLoadingDialog();
				ToastUtil.show(activity.context, productListResult.errorMsg);
			} else {
				activity.loadInvoiceList();
			}
			
		} catch (JSONException e) {
			LogUtil.error("LF", "exception" + e.getMessage());
			StringRequest.dismissLoadingDialog();
		}
	}
}
