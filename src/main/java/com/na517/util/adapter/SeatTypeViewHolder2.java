/*
 * Caches the seat type, remaining-ticket and price text views of one seat row.
 */
package com.na517.util.adapter;

import android.widget.TextView;

class SeatTypeViewHolder2 {
    final SeatTypeAdapter2 owner;

    SeatTypeViewHolder2(SeatTypeAdapter2 owner) {
        this.owner = owner;
    }

    TextView seatType;
    TextView leftTickets;
    TextView price;
}
