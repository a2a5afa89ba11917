/*
 * Handles the coupon lookup reply for MyCouponsActivity. A loading dialog is shown when the
 * request starts, and pending requests are cancelled on each outcome. A parsed CouponsResult goes
 * to initData; an empty reply or null result shows a no-coupons toast. Failures show a toast with
 * the mapped error message when one exists.
 */
package com.na517.flight;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.response.CouponsResult;
import com.na517.net.ErrorMessages;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.StringUtil;
import com.na517.util.ToastUtil;

class ReferCouponsCallback implements RequestCallback {
	final MyCouponsActivity activity;
	ReferCouponsCallback(MyCouponsActivity activity){
		this.activity = activity;
	}
	@Override
	public void onDialogShown(Dialog dialog) {
		StringRequest.showLoadingDialog(R.string.loading);
	}

	@Override
	public void onError(RequestError error) {
		try {
			StringRequest.cancelRequests();
			String message = ErrorMessages.getErrorMessage(activity.activity, error.errorCode);
			// When ErrorMessages has no text for the code, the toast shows only the fixed failure
			// text.
			if (!StringUtil.isEmpty(message)) {
				ToastUtil.show(activity.activity,
						"\u67e5\u770b\u4f18\u60e0\u52b5\u5931\u8d25:" + message);
			} else {
				ToastUtil.show(activity.activity, "\u67e5\u770b\u4f18\u60e0\u52b5\u5931\u8d25.");
			}
		} catch (Exception ex) {
			StringRequest.cancelRequests();
			AnalyticsHelper.reportThrowable(activity.activity, ex);
			ex.printStackTrace();
		}
	}

	@Override
	public void onSuccess(String jsonString) {
		try {
			StringRequest.cancelRequests();

			if (StringUtil.isEmpty(jsonString)) {
				ToastUtil.show(activity.activity, "\u60a8\u6682\u65e0\u6ca1\u6709\u4f18\u60e0\u52b5");
				return;
			}
			CouponsResult result = JSON.parseObject(jsonString,
					CouponsResult.class);
			if (result == null) {
				ToastUtil.show(activity.activity, "\u60a8\u6682\u65e0\u6ca1\u6709\u4f18\u60e0\u52b5");
				return;
			}

			activity.initData(result);

		} catch (Exception ex) {
			StringRequest.cancelRequests();
			AnalyticsHelper.reportThrowable(activity.activity, ex);
			ex.printStackTrace();
		}
	}
}
