/*
 * Caches a row's divider view and text view so recycled rows skip the lookups.
 */
package com.na517.util.adapter;

import android.view.View;
import android.widget.TextView;

class HotelBackSelectViewHolder {
	View lineView;
	TextView textView;
}
