/*
 * Holder of one voyage row's text views on the order detail screen: city, date, time, flight,
 * airport and terminal.
 */
package com.na517.flight;

import android.widget.TextView;

class OrderVoyageViewHolder {
    TextView cityText;
    TextView dateText;
    TextView timeText;
    TextView flightText;
    TextView airportText;
    TextView terminalText;
    final OrderDetailActivity activity;

    OrderVoyageViewHolder(OrderDetailActivity activity) {
        this.activity = activity;
    }
}
