/*
 * Turns a tapped calendar cell into a year/month/day Bundle and hands it to the calendar screen's
 * returnDate.
 */
package com.na517.insurance;

import android.os.Bundle;

import com.na517.model.FastCalendarData;
import com.na517.util.adapter.CalendarDayListener;

class CalendarSelectListener implements CalendarDayListener {
    final InsuranceCalendarSelect calendar;

    CalendarSelectListener(InsuranceCalendarSelect calendar) {
        this.calendar = calendar;
    }

    @Override
    public void onDaySelected(int dateCode) {
        // dateCode packs a fastCalendarList index and a day as index * 100 + day; for 312, month
        // is 3 and day is 12.
        int month = dateCode / 100;
        int day = dateCode % 100;
        Bundle bundle = new Bundle();

        // A day of zero or less, as in 300, falls back to the calendar's stored year, month and
        // day.
        if (0 >= day) {
            bundle.putInt("year", calendar.year);
            bundle.putInt("month", calendar.month);
            bundle.putInt("day", calendar.day);
        } else {
            bundle.putInt("year", ((FastCalendarData) calendar.fastCalendarList.get(month)).year);
            bundle.putInt("month", ((FastCalendarData) calendar.fastCalendarList.get(month)).month);
            bundle.putInt("day", day);
        }
        calendar.returnDate(bundle);
    }

}
