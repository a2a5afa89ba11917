/*
 * Caches the content text view of a SmsDetailAdapter row, with the adapter that made it.
 */
package com.na517.util.adapter;

import android.widget.TextView;

public class SmsDetailViewHolder {
	final SmsDetailAdapter adapter;
	TextView contentText;

	public SmsDetailViewHolder(SmsDetailAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
