/*
 * Caches one order row's icon and six text views, kept in the row's tag by CarOrderAdapter.
 */
package com.na517.util.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * CarOrderViewHolder
 *
 */
class CarOrderViewHolder {
	ImageView iconView;
	TextView dateView, receiveTimeView, destinationView, priceTipView, priceView, statusView;

}
