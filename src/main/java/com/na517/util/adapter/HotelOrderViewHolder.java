/*
 * Groups the name, status, time and price text views of one hotel order row.
 */
package com.na517.util.adapter;

import android.widget.TextView;

class HotelOrderViewHolder {
	TextView nameText;
	TextView statusText;
	TextView timeText;
	TextView priceText;
}
