/*
 * Handles the identity check reply of NaFindPwdActivity, where the integer result field picks the
 * outcome. Code 1 passes phone_no to NaFindPwdFromPhoneActivity and closes this screen. Any other
 * code shows a failure toast and keeps the user here, and request errors show their own message.
 */
package com.na517.pay.activity;

import android.app.Dialog;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.pay.request.AccountCallback;
import com.na517.pay.request.PayHelper;
import com.na517.util.ToastUtil;

class FindPwdCallback implements AccountCallback {

	final NaFindPwdActivity activity;

	FindPwdCallback(NaFindPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(Dialog dialog) {
		PayHelper.showProgress(R.string.na_dialog_str);
	}

	@Override
	public void onSuccess(String result) {
		PayHelper.hideProgress();
		JSONObject json = JSON.parseObject(result);
		int code = json.getInteger("result");
		// Only 1 moves forward; 0, 2 or any other value falls to the default toast.
		switch (code) {
		// 身份验证通过
		case 1:
			Bundle b = new Bundle();
			// Carries the phone number under the key phoneNo for the next screen.
			b.putString("phoneNo", json.getString("phone_no"));
			activity.openActivity(NaFindPwdFromPhoneActivity.class, b);
			activity.finish();
			break;
		default:
			ToastUtil.show(activity.activity, "密码验证失败");
			break;
		}
	}

	@Override
	public void onError(String error) {
		PayHelper.hideProgress();
		ToastUtil.show(activity.activity, error);
	}

}
