package com.na517.flight;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.Na517App;
import com.na517.R;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.InsuranceUtils;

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
	public void onDialogShown(Dialog dialog) {
		StringRequest.showLoadingDialog(R.string.loading);

	}

	/**
	 * On failure the insurance list is emptied and the user still proceeds to order filling.
	 */
	@Override
	public void onError(RequestError er) {
		Na517App.insuranceList.clear();
		StringRequest.closeLoadingDialog();
		activity.turnToOrderFill(activity.selectedFlight);

	}

	@Override
	public void onSuccess(String result) {
		StringRequest.closeLoadingDialog();
		// A response with any Result other than 1 leaves the list empty but still continues to
		// order filling.
		JSONObject jsonObject = JSON.parseObject(result);
		Na517App.insuranceList.clear();
		if (1 == jsonObject.getIntValue("Result")) {
			InsuranceUtils.initInsuranceData(jsonObject.getString("InsuranceList"));
		}
		activity.turnToOrderFill(activity.selectedFlight);

	}

}
