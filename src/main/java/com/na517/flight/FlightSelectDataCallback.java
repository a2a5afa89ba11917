/*
 * Callback for a flight-select data request: it shows a loading indicator, hands errors to the
 * activity's shared error handler, and passes a successful raw reply to the activity's tugang
 * method.
 */
package com.na517.flight;

import android.app.Dialog;

import com.na517.R;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.uas.AnalyticsHelper;

class FlightSelectDataCallback implements RequestCallback {
	
	final FlightSelectActivity activity;
	
	FlightSelectDataCallback(FlightSelectActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onRequestStart(Dialog dialog) {
		StringRequest.showLoading(R.string.loading_data); 

	}

	@Override
	public void onRequestError(RequestError er) {
		// The loading is dismissed before the activity handles the error, so its handler runs with
		// no indicator on screen.
		StringRequest.dismissLoading();
		activity.OnErrorRequest(er);

	}

	@Override
	public void onRequestSuccess(String result) {
		// An exception thrown while the activity processes the reply is reported to analytics and
		// printed, not rethrown.
		try {
			activity.tugang(result);
		} catch (Exception e) {
			AnalyticsHelper.reportThrowable(activity.mContext, e);
			e.printStackTrace();
		}
	}

}
