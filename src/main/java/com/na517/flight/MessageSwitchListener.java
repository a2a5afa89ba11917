/*
 * Keeps the message-setting screen in step with the slide switch. When it is on, the time-range
 * row is shown and both time labels take the major text colour and are enabled. When it is off,
 * the row is hidden and the labels are dimmed to the minor colour and disabled.
 */
package com.na517.flight;

import android.view.View;

import com.na517.R;
import com.na517.util.LogUtil;
import com.na517.view.CheckedChangeListener;

class MessageSwitchListener implements CheckedChangeListener {
	final MessageSettingActivity activity;
	MessageSwitchListener(MessageSettingActivity activity){
		this.activity = activity;
	}
	@Override
	public void onCheckedChanged(boolean checkState) {
		if(checkState){
			activity.views.timeLayout.setVisibility(View.VISIBLE);
			activity.views.endTimeView.setTextColor(activity.getResources().getColor(R.color.font_major_color));
			activity.views.startTimeView.setTextColor(activity.getResources().getColor(R.color.font_major_color));

		}
		else{
			activity.views.timeLayout.setVisibility(View.GONE);
			activity.views.endTimeView.setTextColor(activity.getResources().getColor(R.color.font_minor_color));
			activity.views.startTimeView.setTextColor(activity.getResources().getColor(R.color.font_minor_color));
		}
		LogUtil.error("SettingActivity", "OnChanged checkState="+checkState);
		// Pushes the state back into the switch view so it shows the same choice as checkState.
		activity.views.switchView.setChoice(checkState);
		activity.views.startTimeView.setEnabled(checkState);
		activity.views.endTimeView.invalidate();
		activity.views.startTimeView.invalidate();
		activity.views.endTimeView.setEnabled(checkState);
	}
}
