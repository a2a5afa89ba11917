/*
 * Groups the trip list screen's loading, error and empty layouts with their text and buttons. The
 * class assigns none of these views itself.
 */
package com.na517.railway;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

class RailwayTripsStateViews {
    LinearLayout loadingLayout;
    LinearLayout errorLayout;
    LinearLayout emptyLayout;
    TextView emptyText;
    Button retryButton;
    Button backButton;
    final RailwayTripsListAcitivity activity;

    RailwayTripsStateViews(RailwayTripsListAcitivity activity) {
        this.activity = activity;
    }
}
