/*
 * Turns the account lookup reply into a yes or no for the BankAccountChecker's listener. The
 * account counts only when both "is_exist" and "is_bind" equal the exact string "True", so "true",
 * any other value or a missing key gives false. Errors go to the listener's showError.
 */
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
	public void onSuccess(String jsonData) {
		PayHelper.hideProgress();
		JSONObject jObj = JSON.parseObject(jsonData);
		String isExist = jObj.getString("is_exist");
		String isBind = jObj.getString("is_bind");
		if (("True".equals(isExist)) && ("True".equals(isBind))) {
			owner.callback.onAccountChecked(true);
		} else {
			owner.callback.onAccountChecked(false);
		}
	}

	@Override
	public void onError(String description) {
		owner.callback.showError(description);
	}
}
