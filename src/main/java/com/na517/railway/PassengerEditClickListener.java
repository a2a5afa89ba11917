/*
 * Opens the add/update passenger screen for one passenger of the order. It passes the whole
 * passenger list, EntrTye 1 and that passenger as "index", and stores entry value 2 through
 * ConfigUtils before starting.
 */
package com.na517.railway;

import android.content.Intent;
import android.view.View;

import com.na517.model.Passenger;
import com.na517.util.ConfigUtils;

class PassengerEditClickListener implements View.OnClickListener {
	
	final RailwayCreateOrderActivity activity; 
	final Passenger passenger; 
	PassengerEditClickListener(RailwayCreateOrderActivity activity, Passenger passenger){
		this.activity = activity; 
		this.passenger  = passenger; 
	}

	@Override
	public void onClick(View v) {
		
		Intent intent = new Intent(activity.context, RailwayAddUpdatePassengerActivity.class);
		intent.putExtra("passengerLists", activity.mPassengerList);
		intent.putExtra("EntrTye", 1);
		ConfigUtils.setRailwayPassengerEntr(activity.context, 2);
		intent.putExtra("index", passenger);
		activity.startActivity(intent);
	}

}
