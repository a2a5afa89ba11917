/*
 * Network callback for the add/update passenger screen whose loading, error and success handlers
 * are all empty, so no response handled by it changes anything.
 */
package com.na517.railway;

import android.app.Dialog;

import com.na517.net.ResponseCallback;
import com.na517.net.NAError;

class PassengerNetCallback implements ResponseCallback {
	
	final RailwayAddUpdatePassengerActivity activity; 
	PassengerNetCallback(RailwayAddUpdatePassengerActivity activity){
		this.activity = activity; 
	}

	@Override
	public void onLoading(final Dialog progressDialog) {
		
	}

	@Override
	public void onError(NAError error) {
		
	}

	@Override
	public void onSuccess(String data) {
		
	}

}
