/*
 * Holds an icon and four text views (count, name, price and type) used on the order-creation
 * screen.
 */
package com.na517.railway;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * UI控件封装类
 * 
 */
class PassengerItemViewHolder {
	final RailwayCreateOrderActivity activity;

	PassengerItemViewHolder(RailwayCreateOrderActivity activity) {
		this.activity = activity;
	}

	ImageView iconView;

	TextView countText;

	TextView nameText;

	TextView priceText;

	TextView typeText;
}
