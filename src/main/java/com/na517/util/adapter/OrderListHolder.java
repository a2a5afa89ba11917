/*
 * Field holder for the views of one order list row; nothing here fills the view fields, so whoever
 * creates the holder must assign them before they are used.
 */
package com.na517.util.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class OrderListHolder {

    final OrderListAdapter adapter;

    TextView datetimeView ;

    TextView offPlaceView ;

    TextView arrivePlaceView ;

    TextView offTimeView ;

    TextView passengerView ;

    TextView arriveTimeView ;

    TextView flightView ;

    TextView pnrView ;

    ImageView officialTypeView;

    TextView statusView ;

    public OrderListHolder(OrderListAdapter adapter) {
        this.adapter = adapter;
    }
}
