/*
 * Groups the image, five text views and the distance layout that make up one hotel list row.
 */
package com.na517.util.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class HotelViewHolder {
	ImageView hotelImage;
	TextView nameText;
	TextView ratingText;
	TextView addressText;
	TextView priceText;
	TextView distanceText;
	LinearLayout distanceLayout;
}
