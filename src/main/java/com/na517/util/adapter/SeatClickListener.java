/*
 * Receives a seat and its list position when a seat row is clicked.
 */
package com.na517.util.adapter;

import com.na517.model.response.FlightSeatResult;

public interface SeatClickListener {
	void onSeatClick(FlightSeatResult seat, int position);
}
