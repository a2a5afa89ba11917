/*
 * Callback for the insurance list request. Both success and error end by moving the activity on to
 * order filling for its selected flight, so a failed request only leaves the shared insurance list
 * empty.
 */
package com.na517.flight;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.Na517App;
import com.na517.R;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.InsuranceUtil;

/**
 * 保险列表请求回调
 *
 */
class InsuranceCallback implements RequestCallback {

	final FlightSelectActivity activity;
	
	InsuranceCallback(FlightSelectActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onRequestStart(Dialog dialog) {
		StringRequest.showLoading(R.string.loading);

	}

	@Override
	public void onRequestError(RequestError er) {
		// Clearing the list before moving on keeps stale insurance entries out of the order form.
		Na517App.insuranceList.clear();
		StringRequest.dismissLoading();
		activity.turnToOrderFill(activity.selectedFlight);

	}

	@Override
	public void onRequestSuccess(String result) {
		StringRequest.dismissLoading();
		JSONObject jsonObject = JSON.parseObject(result);
		Na517App.insuranceList.clear();
		// The list is refilled only when the reply's Result field equals 1; any other value leaves
		// it empty.
		if (1 == jsonObject.getIntValue("Result")) {
			InsuranceUtil.parseInsuranceList(jsonObject.getString("InsuranceList"));
		}
		activity.turnToOrderFill(activity.selectedFlight);

	}

}
