/*
 * Caches the title and selection image of one StringChoiceAdapter row, plus the adapter that
 * created it.
 */
package com.na517.util.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class StringChoiceViewHolder {
	final StringChoiceAdapter adapter;

	StringChoiceViewHolder(StringChoiceAdapter adapter) {
		this.adapter = adapter;
	}

	TextView titleText;
	/**
	 * 是否被选中的img
	 */
	ImageView selectImage;
}
