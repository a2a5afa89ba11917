/*
 * Caches the number, name and time views of one stop row, plus its owning adapter.
 */
package com.na517.util.adapter;

import android.widget.TextView;

public class StopViewHolder {
    TextView stationNoView;
    TextView stationNameView;
    TextView arrTimeView;
    TextView setOffTimeView;
    TextView stayTimeView;
    final RailwayStopAdapter adapter;

    public StopViewHolder(RailwayStopAdapter adapter) {
        this.adapter = adapter;
    }
    
}
