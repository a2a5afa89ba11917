/*
 * Receives the result broadcast sent under the action set in PayRequestCallback and routes on its
 * response code. "0000" opens the result page, W101 only closes the activity, and any other code
 * opens the failure page.
 */
package com.na517.flight;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class PayResultReceiver extends BroadcastReceiver {

    final CompYinLianInfoActivity activity;

    PayResultReceiver(CompYinLianInfoActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String receiveAction = intent.getAction();
        // Intents with any other action are ignored.
        if ("com.merchant.demo.broadcast".equals(receiveAction)) {
            JSONObject returnJson = JSON.parseObject(intent.getExtras().getString("upPay.Rsp"));
            String respCode = returnJson.getString("respCode");
            if ("0000".equals(respCode)) {
                Bundle bundle = new Bundle();
                bundle.putString("payOrder", returnJson.getString("MerchOrderId"));
                // Amount is parsed as a double; parseDouble throws if the value is missing or not
                // numeric.
                bundle.putDouble("payPrice", Double.parseDouble(returnJson.getString("Amount")));
                bundle.putInt("result", 1);
                activity.openActivity(PayResultActivity.class, bundle);
            } else if ("W101".equals(returnJson.getString("respCode"))) {
                activity.finish();
            } else {
                Bundle bundle = new Bundle();
                // The failure page gets the activity's own parameters rather than data from the
                // response.
                bundle.putSerializable("YiLianParam", activity.mParam);
                bundle.putSerializable("PayParam", activity.mPayParam);
                activity.openActivity(YiLianPayFailActivity.class, bundle);
            }
        }

    }
}
