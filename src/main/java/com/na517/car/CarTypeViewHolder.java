/*
 * Groups the six text views shown for one car type entry, together with the owning
 * SelectCarActivity.
 */
package com.na517.car;

import android.widget.TextView;

class CarTypeViewHolder {

    final SelectCarActivity activity;

    CarTypeViewHolder(SelectCarActivity act) {

        activity = act;
    }

    TextView priceView;
    TextView descView;
    TextView oldPriceView;
    TextView nameView;
    TextView seatView;
    TextView tagView;
}
