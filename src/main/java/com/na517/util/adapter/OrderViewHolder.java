/*
 * Caches the eight text views of one order row so RailwayOrderAdapter can rebind recycled rows.
 */
package com.na517.util.adapter;

import android.widget.TextView;

class OrderViewHolder {
    TextView orderDate;
    TextView orderTimeTitle;
    TextView startStation;
    TextView endStation;
    TextView trainId;
    TextView departureDate;
    TextView passengerName;
    TextView orderStatus;
}
