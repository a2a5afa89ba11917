/*
 * Callback for the flight-select result request: on success it empties the adapter's list and has
 * the activity parse the new results into it, and errors go to the activity's error handler.
 */
package com.na517.flight;

import android.app.Dialog;

import com.na517.R;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.uas.AnalyticsHelper;

class FlightSelectResultCallback implements RequestCallback {
	
	final FlightSelectActivity activity;
	
	FlightSelectResultCallback(FlightSelectActivity activity){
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
		try { 
			// The list is cleared before parsing, so the new results replace the old ones rather
			// than being appended.
			activity.flightAdapter.getData().clear();
			activity.parseFlightSelectResult(result); 
		} catch (Exception e) { 
			AnalyticsHelper.reportThrowable(activity.mContext, e); 
		} 

	}

}
