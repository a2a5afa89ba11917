/*
 * Caches the title, content and date views of a SmsInfoAdapter row, with the adapter that made it.
 */
package com.na517.util.adapter;

import android.widget.TextView;

public class SmsInfoViewHolder {
	final SmsInfoAdapter adapter;
	TextView titleText;
	TextView contentText;
	TextView dateText;

	public SmsInfoViewHolder(SmsInfoAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
