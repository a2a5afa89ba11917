/*
 * Holds the views of one ShouKuanItemAdapter row, kept as the row's tag so lookups happen only
 * when a row is inflated.
 */
package com.na517.util.adapter;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

class ShouKuanViewHolder {
	TextView journeyText;
	TextView priceText;
	TextView passengersText;
	TextView timeText;
	TextView flightNoText;
	ImageView moreIcon;
	CheckedTextView checkedText;
	View timeLayout;
	View numberLayout;
}
