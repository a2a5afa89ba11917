/*
 * Handles the bind request reply for NaAccountSecurityActivity. The shared progress dialog covers
 * the call, and success replaces the security screen with NaBindPwdInfoActivity. On error it hides
 * the dialog and shows the message, leaving the user on the same screen.
 */
package com.na517.pay.activity;

import android.app.Dialog;

import com.na517.R;
import com.na517.pay.request.AccountCallback;
import com.na517.pay.request.PayHelper;
import com.na517.util.ToastUtil;

class AccountSecurityBindCallback implements AccountCallback {

	final NaAccountSecurityActivity activity;

	AccountSecurityBindCallback(NaAccountSecurityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(Dialog dialog) {
		PayHelper.showProgress(R.string.na_dialog_str);
	}

	@Override
	public void onSuccess(String result) {
		PayHelper.hideProgress();
		activity.openActivity(NaBindPwdInfoActivity.class);
		activity.finish();
	}

	@Override
	public void onError(String error) {
		PayHelper.hideProgress();
		ToastUtil.show(activity.activity, error);
	}

}
