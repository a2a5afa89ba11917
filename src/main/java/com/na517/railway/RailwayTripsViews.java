/*
 * Groups the trip list screen's day switch, sort and filter labels and its list view. Only the
 * activity reference is set here.
 */
package com.na517.railway;

import android.widget.ListView;
import android.widget.TextView;

class RailwayTripsViews {
    TextView prevDayText;
    TextView nextDayText;
    TextView dayText;
    TextView sortText;
    TextView trainTypeText;
    TextView filterText;
    ListView listView;
    final RailwayTripsListAcitivity activity;

    RailwayTripsViews(RailwayTripsListAcitivity activity) {
        this.activity = activity;
    }
}
