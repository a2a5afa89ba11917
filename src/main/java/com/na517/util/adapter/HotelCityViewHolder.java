/*
 * Caches the title and catalog text views of a HotelCityAdapter row, together with the adapter
 * that created it.
 */
package com.na517.util.adapter;

import android.widget.TextView;

final class HotelCityViewHolder {
	final HotelCityAdapter adapter;
	TextView titleText;
	TextView catalogText;

	HotelCityViewHolder(final HotelCityAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
