/*
 * Handles the reply to the pre-payment order check: each outcome writes CheckOrderResult on the
 * model's BTCUMode and then broadcasts the model through CashierNavigator. 0000 is set only when
 * the server's Result is 1, and 0001 is set on every failure path. On success the server's
 * ActualPayMoney replaces TotalPayPrice before the broadcast.
 */
package com.na517.insurance.invoice;

import android.app.Dialog;
import android.content.Context;

import com.na517.R;
import com.na517.cashier.model.CaOrderAndPayModel;
import com.na517.cashier.payment.CashierNavigator;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.util.StringUtil;
import com.na517.util.ToastUtil;

import org.json.JSONObject;

class CheckOrderCallback implements RequestCallback {

	final InsuranceInvoicePayer owner;
	final Context context;
	final CaOrderAndPayModel model;

	CheckOrderCallback(InsuranceInvoicePayer owner, Context context, CaOrderAndPayModel model) {
		this.owner = owner;
		this.context = context;
		this.model = model;
	}

	@Override
	public void onStart(Dialog dialog) {

	}

	@Override
	public void onError(RequestError error) {
		// The failure code and message are set before the broadcast so the receiver sees them; the
		// toast comes after.
		model.BTCUMode.CheckOrderResult = "0001";
		model.BTCUMode.CheckOrderErrorMsg = error == null ? null : error.message;
		CashierNavigator.sendOrderBroadcast(context, model);
		// A null error or an empty message falls back to the generic text.
		if (error == null || StringUtil.isEmpty(error.message)) {
			ToastUtil.showRes(context, R.string.create_order_error);
		} else {
			ToastUtil.show(context, error.message);
		}
	}

	@Override
	public void onSuccess(String returnVal) {
		try {
			// An empty reply shows a message and reports a failed check to the cashier.
			if (StringUtil.isEmpty(returnVal)) {
				ToastUtil.show(context, "支付前校验失败,服务器数据为空.");
				model.BTCUMode.CheckOrderResult = "0001";
				CashierNavigator.sendOrderBroadcast(context, model);
			} else {
				JSONObject jsonObj = new JSONObject(returnVal);
				// Only the string "1" counts as a pass: Result "0" takes the else branch, and a
				// missing Result key throws into the catch, so both end as 0001.
				if ("1".equals(jsonObj.getString("Result"))) {
					// A missing or non-numeric value throws into the catch, which turns a passed
					// Result into a failed check.
					double actualPayMoney = jsonObj.getDouble("ActualPayMoney");
					model.BTCUMode.TotalPayPrice = actualPayMoney;
					model.BTCUMode.CheckOrderResult = "0000";
				} else {
					// A missing ErrorMsg key throws; the failed check is then reported from the
					// catch block.
					ToastUtil.show(context, jsonObj.getString("ErrorMsg"));
					model.BTCUMode.CheckOrderResult = "0001";
					model.BTCUMode.CheckOrderErrorMsg = jsonObj.getString("ErrorMsg");
				}
				CashierNavigator.sendOrderBroadcast(context, model);
			}
		} catch (Exception e) {
			e.printStackTrace();
			model.BTCUMode.CheckOrderResult = "0001";
			CashierNavigator.sendOrderBroadcast(context, model);
		}
	}
}
