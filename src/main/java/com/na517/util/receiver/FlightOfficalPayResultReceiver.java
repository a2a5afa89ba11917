/*
 * Routes a payment-result broadcast to the next flight screen. onReceive parses the PayResult
 * string extra as JSON and compares its result field, ignoring case, against three codes. Code
 * 1111 may open the flight list, 2222 opens order details for orderNo, and 0000 forwards the whole
 * JSON to FlightQSResultActivity. Any other code starts nothing.
 */
package com.na517.util.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.Na517App;
import com.na517.flight.FlightListActivity;
import com.na517.flight.FlightQSResultActivity;
import com.na517.flight.OrderDetailActivity;
import com.na517.model.response.TicketMsg;
import com.na517.util.LogUtils;

public  class FlightOfficalPayResultReceiver extends BroadcastReceiver {

	public static final String QSPAIDACTION = "finished_qs_pay";

	@Override
	public void onReceive(Context context, Intent intent) {
		String payResult = intent.getStringExtra("PayResult");
		JSONObject json = JSON.parseObject(payResult);
		String result = json.getString("result");
		LogUtils.e("FJ", "收到广播消息。。。。。。。11");
		LogUtils.e("FJ", "收到广播内容。。。。。。。" + result);

		if ("1111".equalsIgnoreCase(result)) {
			// The flight list opens only while Na517App.mOfficialQsEntr is 0; any other value
			// leaves code 1111 with no screen.
			if (Na517App.mOfficialQsEntr == 0) {
				Intent mInten = new Intent(context, FlightListActivity.class);
				// A receiver's Context is not an Activity, so starting an activity from it without
				// this flag throws.
				mInten.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(mInten);
			}

		} else if ("2222".equalsIgnoreCase(result)) {
			TicketMsg notifyResult = new TicketMsg();
			notifyResult.orderId = json.getString("orderNo");
			notifyResult.orderStatus = 1;

			Intent intent1 = new Intent(context, OrderDetailActivity.class);
			intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			intent1.putExtra("notifyResult", notifyResult);
			context.startActivity(intent1);

		} else if ("0000".equalsIgnoreCase(result)) {
			// The incoming intent is reused, so its original extras, PayResult included, travel
			// along. fastjson's getIntValue gives 0 when entryType is absent.
			intent.setClass(context, FlightQSResultActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("result", json.toJSONString());
			intent.putExtra("entryType", json.getIntValue("entryType"));
			context.startActivity(intent);

        }

    }

}
