/*
 * Dialog button handler that, when a result action is given, broadcasts a pay result on that
 * action with an empty order number and price and result code "1111", then calls exitApp on the
 * CaExitCashierUtil.
 */
package com.na517.cashier.payment;

import android.content.Context;
import android.content.DialogInterface;

import com.na517.cashier.util.CaExitCashierUtil;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.na517.util.StringUtils;

class PayCancelClickListener implements DialogInterface.OnClickListener {
    final CaExitCashierUtil owner;
	final String action;
	final Context context;

	PayCancelClickListener(CaExitCashierUtil owner, String action, Context context) {
		this.owner = owner;
		this.action = action;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// With an empty action nothing is broadcast, but exitApp still runs.
		if (!StringUtils.isEmpty(action)) {
			Intent intent = new Intent(action);
			JSONObject resultJsonObj = new JSONObject();
			resultJsonObj.put("orderNo", "");
			resultJsonObj.put("orderPrice", "");
			resultJsonObj.put("result", "1111");
			// The result goes out as one JSON string under "PayResult", not as separate extras.
			intent.putExtra("PayResult", resultJsonObj.toJSONString());
			context.sendBroadcast(intent);
		}
		owner.exitApp();
	}
}
