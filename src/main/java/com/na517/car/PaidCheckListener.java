/*
 * Callback for the payment check of CarPayOrderActivity. onResult cancels pending requests and
 * toasts the error's message. onError cancels them and calls activity.requestPay, so the payment
 * request starts only after this check answers.
 */
package com.na517.car;

import android.app.Dialog;

import com.na517.R;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.LogUtil;
import com.na517.util.ToastUtil;

/**
 * @desc 支付核查请求监听器
 *
 */
class PaidCheckListener implements RequestCallback {

	final CarPayOrderActivity activity;
	
	PaidCheckListener(CarPayOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(RequestError error) {
		// 取消网络请求
		StringRequest.cancelRequests();

		ToastUtil.showToast(activity.context, error.errorMessage);
	}

	@Override
	public void onError(String response) {
		// 取消网络请求
		StringRequest.cancelRequests();

		LogUtil.error("xb", "成功");
		activity.requestPay();
	}

	@Override
	public void onDialogShown(Dialog dialog) {
		StringRequest.showProgressDialog(R.string.car_logining);
	}
}
