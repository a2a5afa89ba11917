/*
 * Callback for the payment request of CarPayOrderActivity. onResult toasts a non-empty error
 * message. For error code 82 it also returns RESULT_OK with OrderStatus 12 and closes the
 * activity. onError reads the url field from the response JSON and passes it to handlePayResponse.
 */
package com.na517.car;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.na517.R;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.StringUtil;
import com.na517.util.ToastUtil;

import org.json.JSONObject;

/**
 * @desc 支付请求监听器
 *
 */
class PayOrderListener implements RequestCallback {

	final CarPayOrderActivity activity;
	
	PayOrderListener(CarPayOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(RequestError error) {
		// 取消网络请求
		StringRequest.cancelRequests();

		if (!StringUtil.isEmpty(error.errorMessage)) {
			ToastUtil.showToast(activity.context, error.errorMessage);
		}

		// 错误码为82时带上订单状态返回
		if (error.errorCode == 82) {
			Intent intent = new Intent(activity, CarOrderDetailActivity.class);
			intent.putExtra("OrderStatus", 12);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}
	
	@Override
	public void onError(String response) {
		try {
			// 取消网络请求
			StringRequest.cancelRequests();

			JSONObject json = new JSONObject(response);
			// org.json's getString throws when url is absent, so the catch shows the server-data
			// toast. A url that is present but empty does nothing.
			if (!StringUtil.isEmpty(json.getString("url"))) {
				// 支付请求
				activity.handlePayResponse(json.getString("url"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showToast(activity.context, "支付失败，服务器数据异常.");
		}
	}

	@Override
	public void onDialogShown(Dialog dialog) {
		StringRequest.showProgressDialog(R.string.car_logining);
	}
}
