package com.na517.cashier.payment;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.pay.request.AccountCallback;
import com.na517.pay.request.PayHelper;

class AccountCheckCallback implements AccountCallback {
	final BankAccountChecker owner;

	AccountCheckCallback(BankAccountChecker owner) {
		this.owner = owner;
	}

	@Override
	public void onStart(Dialog progressDialog) {
	}

	@Override
	public void onSuccess(String param_str) {
		PayHelper.hideProgress();
		JSONObject jObj = JSON.parseObject(param_str);
		String tempStr = jObj.getString("is_exist");
		String tempStr2 = jObj.getString("is_bind");
		if (("True".equals(tempStr)) && ("True".equals(tempStr2))) {
			owner.callback.onAccountChecked(true);
		} else {
			owner.callback.onAccountChecked(false);
		}
	}

	@Override
	public void onError(String param_str) {
		owner.callback.showError(param_str);
	}
}
