/*
 * Caches the seven text views of one flight change row, so recycled rows skip the view lookups; it
 * also keeps its adapter.
 */
package com.na517.util.adapter;

import android.widget.TextView;

class FlightChangeHolder {
	TextView dateTimeView;
	TextView placeView;
	TextView startTimeView;
	TextView changeTimeView;
	TextView flightView;
	TextView passengersView;
	TextView reasonView;

	final FlightChangeAdapter adapter;
	FlightChangeHolder(FlightChangeAdapter flightChangeAdapter){
		adapter = flightChangeAdapter;
	}
}
