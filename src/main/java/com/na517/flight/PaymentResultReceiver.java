/*
 * Receiver for the payment plugin's result broadcast, whose action is the one PaymentStartCallback
 * passes as "Broadcast". It parses the JSON under "upPay.Rsp" and routes by respCode.
 */
package com.na517.flight;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.util.LogUtils;

class PaymentResultReceiver extends BroadcastReceiver
{
	final BankCardListActivity activity;

	PaymentResultReceiver(BankCardListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if ("com.merchant.demo.broadcast".equals(intent.getAction())) {
			Bundle bundle = intent.getExtras();
			String msg = bundle.getString("upPay.Rsp");
			JSONObject result = JSON.parseObject(msg);

			// "0000" opens PayResultActivity with the order id, the amount parsed as a double and
			// result 1. "W101" only logs, and any other code opens YiLianPayFailActivity with the
			// activity's mParam and mPayParam.
			if ("0000".equals(result.getString("respCode")))
			{
				Bundle bdl = new Bundle();
				bdl.putString("payOrder", result.getString("MerchOrderId"));
				bdl.putDouble("payPrice", Double.parseDouble(result.getString("Amount")));
				bdl.putInt("result", 1);
				this.activity.openActivity(PayResultActivity.class, bdl);
			}
			else if ("W101".equals(result.getString("respCode"))) {
				LogUtils.d("");
			}
			else
			{
				Bundle bdl = new Bundle();
				bdl.putSerializable("YiLianParam", this.activity.mParam);
				bdl.putSerializable("PayParam", this.activity.mPayParam);
				this.activity.openActivity(YiLianPayFailActivity.class, bdl);
			}
		}
	}
}
