/*
 * Callback for NaFindPwdFromPhoneActivity requests where only failures are acted on. Start and
 * success do nothing and show no progress dialog, while an error appears as a toast on the
 * activity.
 */
package com.na517.pay.activity;

import android.app.Dialog;

import com.na517.pay.request.AccountCallback;
import com.na517.util.ToastUtil;

class FindPwdFromPhoneErrorCallback implements AccountCallback {

	final NaFindPwdFromPhoneActivity activity;

	FindPwdFromPhoneErrorCallback(NaFindPwdFromPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(Dialog dialog) {
	}

	@Override
	public void onSuccess(String result) {
	}

	@Override
	public void onError(String error) {
		ToastUtil.show(activity.activity, error);
	}

}
