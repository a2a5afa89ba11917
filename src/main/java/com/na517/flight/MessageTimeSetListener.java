/*
 * Formats a picked time as zero-padded HH:mm and stores its hour and minute as the start or end of
 * the time range, chosen by the activity's pickingStart flag. The matching label is updated too.
 */
package com.na517.flight;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.na517.util.LogUtil;

class MessageTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	final MessageSettingActivity activity;
	MessageTimeSetListener(MessageSettingActivity activity){
		this.activity = activity;
	}
	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		String time;
		LogUtil.error("SettingActivity", "onTimeSet hourOfDay="+hourOfDay+",minute="+minute);

		// Values below 10 get a leading zero, so hour 9 and minute 5 give 09:05, while 14 and 30
		// give 14:30.
		time = hourOfDay < 10 ? (""+"0") : "";
		time += hourOfDay;
		time += ":";
		time += minute < 10 ? "0" : "";
		time += minute;

		if (activity.pickingStart) {
			activity.startHour = hourOfDay;
			activity.startMinute = minute;
			activity.views.startTimeView.setText(time);
		} else {
			activity.endHour = hourOfDay;
			activity.endMinute = minute;
			activity.views.endTimeView.setText(time);
		}
		LogUtil.error("SettingActivity", "onTimeSet time="+time);

	}
}
