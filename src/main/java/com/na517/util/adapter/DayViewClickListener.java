/*
 * Passes taps on a calendar day cell to the adapter's CalendarDayListener, with the value last
 * given to setValue. A tap that qualifies needs that listener to be set on the adapter.
 */
package com.na517.util.adapter;

import android.view.View;

class DayViewClickListener implements View.OnClickListener {

	private int value;
	final CalendarAdapter adapter;
	DayViewClickListener(CalendarAdapter calendarAdapter){
		adapter = calendarAdapter;
	}
	
	public void setValue(int v){
		this.value = v;
	}
	
	@Override
	public void onClick(View v) {
		// only selectable day values are passed on
		if(value > 0 || value == -4 || value < -100)
			adapter.listener.onDayClick(value);
	}

}
