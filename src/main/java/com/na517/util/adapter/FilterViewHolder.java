/*
 * Caches the check text view of one filter row.
 */
package com.na517.util.adapter;

import android.widget.TextView;

class FilterViewHolder {
	final FilterAdapter adapter;
	TextView checkText;

	FilterViewHolder(FilterAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
