/*
 * Holds the message-setting screen's widgets so listeners such as MessageSwitchListener and
 * MessageTimeSetListener can update them through the activity's views field.
 */
package com.na517.flight;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.view.SwichSlideView;

class MessageSettingViewHolder {
	LinearLayout timeLayout;
	CheckBox enableBox;
	CheckBox silentBox;
	TextView startTimeView;
	TextView endTimeView;
	SwichSlideView switchView;
	Button saveButton;
	
	final MessageSettingActivity activity;
	MessageSettingViewHolder(MessageSettingActivity activity){
		this.activity = activity;
	}
}
