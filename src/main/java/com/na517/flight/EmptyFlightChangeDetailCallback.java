/*
 * Request callback whose three methods ignore every event, used on the change-detail screen where
 * a request's outcome needs no handling; the stored activity is not read by any of its methods.
 */
package com.na517.flight;

import android.app.Dialog;

import com.na517.net.RequestCallback;
import com.na517.net.RequestError;

/**
 * 类功能:空 回调
 */
class EmptyFlightChangeDetailCallback implements RequestCallback
{
	final FlightChangeDetailActivity activity;
	
	EmptyFlightChangeDetailCallback(FlightChangeDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onDialogShown(Dialog dailog) {}
	
	@Override
	public void onError(RequestError error) {}
	
	@Override
	public void onSuccess(String result) {}
}
