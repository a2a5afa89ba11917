/*
 * Holder of one passenger row's views on the order detail screen: the row layout plus name, type,
 * card, ticket, price and status text.
 */
package com.na517.flight;

import android.widget.LinearLayout;
import android.widget.TextView;

class OrderPassengerViewHolder {
    LinearLayout passengerLayout;
    TextView nameText;
    TextView typeText;
    TextView cardText;
    TextView ticketText;
    TextView priceText;
    TextView statusText;
    final OrderDetailActivity activity;

    OrderPassengerViewHolder(OrderDetailActivity activity) {
        this.activity = activity;
    }
}
