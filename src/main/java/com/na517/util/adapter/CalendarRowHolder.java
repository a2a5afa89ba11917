/*
 * Holds one calendar row's views: a title, seven day cells with one click listener each, and the
 * date layout.
 */
package com.na517.util.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class CalendarRowHolder {
	TextView titleView;
	TextView[] dayViews;
	DayViewClickListener[] clickListeners;
	LinearLayout dateLayout;
	final CalendarAdapter adapter;
	
	public CalendarRowHolder(CalendarAdapter calendarAdapter){
		adapter = calendarAdapter;
		dayViews = new TextView[7];
		clickListeners = new DayViewClickListener[7];
	}
}
