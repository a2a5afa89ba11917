/*
 * Callback for a flight-select request that shows a loading indicator on start, dismisses it and
 * delegates on error, and passes the raw reply straight to the activity's success handler.
 */
package com.na517.flight;

import android.app.Dialog;

import com.na517.R;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;

class FlightSelectRequestCallback implements RequestCallback {

 final FlightSelectActivity activity;
 
 FlightSelectRequestCallback(FlightSelectActivity activity){
 	this.activity = activity;
 }
	
	@Override
	public void onRequestStart(Dialog dialog) { 
		StringRequest.showLoading(R.string.loading_data);  
	}

	@Override
	public void onRequestError(RequestError er) {
		StringRequest.dismissLoading();
		activity.OnErrorRequest(er);
	}

	@Override
	public void onRequestSuccess(String result) {
		// Nothing here dismisses the loading or catches exceptions, so both are left to the
		// activity.
		activity.OnSuccessRequest(result);

	}

}
