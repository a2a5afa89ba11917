/*
 * Callback for the request that starts a payment. On Result "1" it branches on the pay type in
 * mParam: type 7 launches the payment plugin and type 8 opens YiLianHandleActivity. Result "0"
 * shows a toast with ErrorMsg, and other values do nothing.
 */
package com.na517.flight;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.ToastUtil;
import com.brinetec.android.plugin.BrinetecPluginLoadingActivity;

class PaymentStartCallback implements RequestCallback
{
	final BankCardListActivity activity;

	PaymentStartCallback(BankCardListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onDialogShown(Dialog dialog)
	{
		StringRequest.showLoadingDialog(R.string.loading);
	}

	@Override
	public void onError(RequestError err)
	{
		StringRequest.closeLoadingDialog();
		ToastUtil.show(this.activity.context, err.errorMessage);
	}

	@Override
	public void onSuccess(String resultString)
	{
		StringRequest.closeLoadingDialog();
		JSONObject resultObj = JSON.parseObject(resultString);
		if ("1".equals(resultObj.getString("Result")))
		{
			// Pay types other than 7 and 8 fall through with no action once the dialog is closed.
			if (this.activity.mParam.payParam.PayType == 7)
			{
				JSONObject yiLianObj = resultObj.getJSONObject("YiLianTradeNo");
				Intent payintent = new Intent(this.activity.context, BrinetecPluginLoadingActivity.class);
				// PaymentResultReceiver filters on this action string, so the plugin's reply
				// reaches that receiver.
				payintent.putExtra("Broadcast", "com.merchant.demo.broadcast");
				payintent.putExtra("Environment", "01");
				payintent.putExtra("upPay.Req", yiLianObj.toString());
				this.activity.startActivity(payintent);

			}
			else if (this.activity.mParam.payParam.PayType == 8)
			{
				// The activity's own extras are reused and extended, so the next screen gets
				// everything this one received plus the phone number and pay parameters.
				Bundle bdl = this.activity.getIntent().getExtras();
				bdl.putString("PhoneNo", resultObj.getString("PhoneNo"));
				bdl.putSerializable("PayParam", this.activity.mPayParam);
				this.activity.openActivity(YiLianHandleActivity.class, bdl);
			}
		}
		else if ("0".equals(resultObj.getString("Result"))) {
			ToastUtil.show(this.activity.context, "发起支付失败：" + resultObj.getString("ErrorMsg"));
		}
	}
}
