/*
 * Holds the widgets of one flight row: the number, name, type and price texts, plus an arrow icon.
 */
package com.na517.flight;

import android.widget.ImageView;
import android.widget.TextView;

class FlightItemViews
{
    TextView numberText;
    TextView nameText;
    TextView typeText;
    TextView priceText;
    ImageView arrowIcon;
    final CreateOrderActivity activity;

    FlightItemViews(CreateOrderActivity activity)
    {
        this.activity = activity;
    }
}
