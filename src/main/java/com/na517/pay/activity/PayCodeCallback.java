/*
 * Handles the reply to the payment code request of NaPayActivity. On success it copies mPhone and
 * mPayPwd into mPayBundle and opens NaPayCodeVerifyActivity with that bundle, finishing the pay
 * screen. On error it shows the message and stays.
 */
package com.na517.pay.activity;

import android.app.Dialog;

import com.na517.R;
import com.na517.pay.request.AccountCallback;
import com.na517.pay.request.PayHelper;
import com.na517.util.ToastUtil;

class PayCodeCallback implements AccountCallback {

	final NaPayActivity activity;

	PayCodeCallback(NaPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(Dialog dialog) {
		PayHelper.showProgress(R.string.na_dialog_str);
	}

	@Override
	public void onSuccess(String result) {
		PayHelper.hideProgress();
		// mPhone is the unmasked number PayCallback stored from phone_no, not the masked text on
		// screen.
		activity.mPayBundle.putString("phone_no", activity.mPhone);
		activity.mPayBundle.putString("pay_pwd", activity.mPayPwd);
		activity.openActivity(NaPayCodeVerifyActivity.class, activity.mPayBundle);
		activity.finish();
	}

	@Override
	public void onError(String error) {
		PayHelper.hideProgress();
		ToastUtil.show(activity.activity, error);
	}

}
