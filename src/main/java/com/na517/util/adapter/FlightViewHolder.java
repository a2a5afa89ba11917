/*
 * Holds the text views of one flight row together with its owning adapter, as package-private
 * fields.
 */
package com.na517.util.adapter;

import android.widget.TextView;

public class FlightViewHolder {
	final FlightListAdapter adapter;

	public FlightViewHolder(FlightListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	TextView landTime;
	TextView airportName;
	TextView discountPrice;
	TextView arriveTime;
	TextView arriveAirportName;
	TextView actualPrice;
	TextView sellTicketName;;
	TextView highPrice;
	TextView officialPrice;
}
