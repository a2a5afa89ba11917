package com.na517.flight;

import android.os.Bundle;

import com.na517.model.FastCalendarData;
import com.na517.util.adapter.CalendarDayListener;

class CalendarDateSelectListener
implements CalendarDayListener
{
	final CalendarSelect calendarSelect;

	CalendarDateSelectListener(CalendarSelect calendarSelect)
	{
		this.calendarSelect = calendarSelect;
	}

	@Override
	public void onDateSelected(int date)
	{
		// date is encoded as monthIndex * 100 + dayOfMonth
		int mix = date / 100;
		int day = date % 100;

		Bundle bundle = new Bundle();
		if (day <= 0) {
			bundle.putInt("year", this.calendarSelect.selectedYear);
			bundle.putInt("month", this.calendarSelect.selectedMonth);
			bundle.putInt("day", this.calendarSelect.selectedDay);
		} else {
			bundle.putInt("year", ((FastCalendarData)this.calendarSelect.calendarDataList.get(mix)).year);
			bundle.putInt("month", ((FastCalendarData)this.calendarSelect.calendarDataList.get(mix)).month);
			bundle.putInt("day", day);
		}
		this.calendarSelect.returnSelectedDate(bundle);
	}
}
