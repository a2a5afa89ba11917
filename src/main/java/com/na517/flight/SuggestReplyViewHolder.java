/*
 * Groups the icon, title, subtitle and container views of one list row, together with the
 * SuggestReplyAdapter that created the holder.
 */
package com.na517.flight;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class SuggestReplyViewHolder {
	ImageView icon;
	TextView titleText;
	TextView subtitleText;
	RelativeLayout container;
    final SuggestReplyAdapter adapter;

    SuggestReplyViewHolder(SuggestReplyAdapter adapter)
    {
        this.adapter = adapter;
    }
}
