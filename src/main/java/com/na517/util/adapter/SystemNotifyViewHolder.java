/*
 * Holds the dot icon, title, time and content views of one system message row. Unlike the other
 * holders here, it looks up its own views from the row passed in, so it must be built after that
 * row is inflated. The caller then only sets their contents.
 */
package com.na517.util.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.na517.R;

class SystemNotifyViewHolder {
	final SystemMsgAdapter adapter;
	ImageView blueDotIcon;
	TextView titleText;
	TextView timeText;
	TextView contentText;
	/**
	 * Each findViewById runs once per inflated row; later binds reuse these fields.
	 */
	public SystemNotifyViewHolder(final SystemMsgAdapter adapter, final View convertView) {
		super();
		this.adapter = adapter;
		this.blueDotIcon = (ImageView)convertView.findViewById(R.id.iv_blue_point);
		this.titleText = (TextView)convertView.findViewById(R.id.tv_msg_title);
		this.timeText = (TextView)convertView.findViewById(R.id.tv_msg_time);
		this.contentText = (TextView)convertView.findViewById(R.id.tv_msg_content);
	}
}
