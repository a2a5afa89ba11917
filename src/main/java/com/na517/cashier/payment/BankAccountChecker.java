package com.na517.cashier.payment;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.na517.pay.net.PayConstants;
import com.na517.pay.net.PayHelper;

public class BankAccountChecker {
	private Context context;
	AccountCheckListener callback;

	public BankAccountChecker(Context context, AccountCheckListener callback) {
		this.context = context;
		this.callback = callback;
	}

	// 账户检查
	public void checkAccount(String accountName) {
		JSONObject temp = new JSONObject();
		temp.put("account_id", accountName);
		PayHelper.sendRequest(context, temp.toJSONString(),
				PayConstants.ACCOUNT_CHECK_ACTION, new AccountCheckCallback(this));
	}
}
