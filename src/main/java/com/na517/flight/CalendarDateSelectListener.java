/*
 * Day listener for the calendar: it splits the clicked value into a month index and a day, builds
 * a year/month/day bundle and passes it to CalendarSelect.finishWithResult.
 */
package com.na517.flight;

import android.os.Bundle;

import com.na517.model.FastCalendarData;
import com.na517.util.adapter.FastCalendarListAdapter;

class CalendarDateSelectListener
implements FastCalendarListAdapter.OnDayListener
{
	final CalendarSelect calendarSelect;

	CalendarDateSelectListener(CalendarSelect calendarSelect)
	{
		this.calendarSelect = calendarSelect;
	}

	@Override
	public void onDayClick(int date)
	{
		// date is encoded as monthIndex * 100 + dayOfMonth
		int monthIndex = date / 100;
		int day = date % 100;

		Bundle bundle = new Bundle();
		// For example, 305 gives month index 3 and day 5, with year and month taken from
		// calendarDays entry 3. 300 gives day 0 and falls back to the calendar's current year,
		// month and day.
		if (day <= 0) {
			bundle.putInt("year", this.calendarSelect.year);
			bundle.putInt("month", this.calendarSelect.month);
			bundle.putInt("day", this.calendarSelect.day);
		} else {
			bundle.putInt("year", this.calendarSelect.calendarDays.get(monthIndex).year);
			bundle.putInt("month", this.calendarSelect.calendarDays.get(monthIndex).month);
			bundle.putInt("day", day);
		}
		this.calendarSelect.finishWithResult(bundle);
	}
}
