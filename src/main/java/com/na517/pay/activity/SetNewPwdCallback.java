/*
 * Handles the reply to the new password submit of NaSetNewPwdActivity. The progress dialog covers
 * the call, and success opens NaSetPwdSuccessActivity and finishes this screen. An error hides the
 * dialog and shows the message, leaving the form open.
 */
package com.na517.pay.activity;

import android.app.Dialog;

import com.na517.R;
import com.na517.pay.request.AccountCallback;
import com.na517.pay.request.PayHelper;
import com.na517.util.ToastUtil;

class SetNewPwdCallback implements AccountCallback {

	final NaSetNewPwdActivity activity;

	SetNewPwdCallback(NaSetNewPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(Dialog dialog) {
		PayHelper.showProgress(R.string.na_dialog_str);
	}

	@Override
	public void onSuccess(String result) {
		PayHelper.hideProgress();
		activity.openActivity(NaSetPwdSuccessActivity.class);
		activity.finish();
	}

	@Override
	public void onError(String error) {
		PayHelper.hideProgress();
		ToastUtil.show(activity.activity, error);
	}


}
