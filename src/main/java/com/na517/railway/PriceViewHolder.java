/*
 * Holds one price row's container layout, its label text and its value text on the order-creation
 * screen.
 */
package com.na517.railway;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * UI控件封装类
 * 
 */
class PriceViewHolder {
	final RailwayCreateOrderActivity activity;

	PriceViewHolder(RailwayCreateOrderActivity activity) {
		this.activity = activity;
	}

	RelativeLayout container;

	TextView label;

	TextView value;
}
