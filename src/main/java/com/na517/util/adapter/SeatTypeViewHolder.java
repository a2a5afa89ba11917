/*
 * Caches the views of one seat-type row, plus the adapter that created the holder.
 */
package com.na517.util.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SeatTypeViewHolder {
    TextView seatTypeView;
    TextView leftTicketsView;
    TextView priceView;
    ImageView typeImage;
	final SeatTypeAdapter adapter;
	
	SeatTypeViewHolder(SeatTypeAdapter adapter) {
		this.adapter = adapter;
	}
	
}
