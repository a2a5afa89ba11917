package com.na517.railway;

import android.app.Dialog;

import com.na517.net.RequestCallback;
import com.na517.net.RequestError;

/**
 * Request callback for the passenger screen; every hook is empty, so loading, errors and results
 * are ignored.
 */
class PassengerNetCallback implements RequestCallback {
	
	final RailwayAddUpdatePassengerActivity activity; 
	PassengerNetCallback(RailwayAddUpdatePassengerActivity activity){
		this.activity = activity; 
	}

	@Override
	public void onShowDialog(final Dialog progressDialog) {
		
	}

	@Override
	public void onError(RequestError error) {
		
	}

	@Override
	public void onSuccess(String data) {
		
	}

}
