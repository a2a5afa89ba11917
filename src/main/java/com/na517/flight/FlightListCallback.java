/*
 * Handles the flight search request. onStart shows loadingLayout. onError dismisses the progress
 * and reports the error. onSuccess reads FlightInfos and TotalCount, shows the count, then either
 * loads and filters the results or shows the no-data state. Both outcomes re-enable the buttons.
 */
package com.na517.flight;

import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;

class FlightListCallback implements RequestCallback
{
	final FlightListActivity activity;
	
	FlightListCallback(FlightListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onStart(Dialog dialog)
	{
		activity.loadingLayout.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onError(RequestError error)
	{
		StringRequest.dismissProgress();
		
		activity.showQueryError(error);
		activity.setButtonsClickable(true);
	}
	
	@Override
	public void onSuccess(String result)
	{
		JSONObject object = JSON.parseObject(result);
		JSONArray jsonArray = object.getJSONArray("FlightInfos");
		int intValue = object.getIntValue("TotalCount");
		activity.resultCountView.setCountText(true, "共("+intValue+")条");
		
		// Results load only when TotalCount is above zero. getIntValue turns a missing count into
		// 0, which shows "共(0)条" and the no-data state.
		if(intValue > 0)
		{
			activity.onQuerySuccess(object, jsonArray);
			activity.applyFilters();
		}
		else
		{
			activity.showNoData();
		}
		
		activity.setButtonsClickable(true);
	}
	
}
