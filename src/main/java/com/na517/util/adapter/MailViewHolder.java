/*
 * Holds a title text view, a selection image and the MailAdapter that created it.
 */
package com.na517.util.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MailViewHolder {
	final MailAdapter adapter;

	MailViewHolder(MailAdapter adapter) {
		this.adapter = adapter;
	}
    TextView titleText;
    ImageView selectImage;

}
