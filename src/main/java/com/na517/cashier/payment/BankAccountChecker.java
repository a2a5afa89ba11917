/*
 * Checks an account by sending its name as "account_id" to the account info endpoint through
 * PayHelper. AccountCheckCallback handles the reply and reports to the listener given here.
 */
package com.na517.cashier.payment;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.na517.pay.request.PayUrls;
import com.na517.pay.request.PayHelper;

public class BankAccountChecker {
	private Context context;
	/**
	 * Package-private so that AccountCheckCallback can reach it.
	 */
	AccountCheckListener callback;

	public BankAccountChecker(Context context, AccountCheckListener callback) {
		this.context = context;
		this.callback = callback;
	}

	// 账户检查
	public void checkAccount(String accountName) {
		JSONObject temp = new JSONObject();
		temp.put("account_id", accountName);
		PayHelper.request(context, temp.toJSONString(),
				PayUrls.accountInfoAction, new AccountCheckCallback(this));
	}
}
