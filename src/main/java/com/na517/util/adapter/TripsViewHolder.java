/*
 * Caches the train number, ticket, time, station, duration, fee and icon views of one trip row,
 * plus the adapter that created it.
 */
package com.na517.util.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class TripsViewHolder {
    TextView trainNoView;
    TextView leftTicketsView;
    TextView startTimeView;
    TextView startStationView;
    TextView durationView;
    TextView feeView;
    TextView endTimeView;
    TextView endStationView;
    ImageView startIconView;
    ImageView endIconView;
	final RailwayTripsAdapter adapter;
	
	public TripsViewHolder(RailwayTripsAdapter adapter) {
		this.adapter = adapter;
	}
	
}
