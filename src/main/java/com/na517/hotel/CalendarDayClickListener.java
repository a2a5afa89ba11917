/*
 * Handles a tap on a day cell of the hotel date calendar: it decodes the tapped position into a
 * month and a day, then either accepts the day as the check-out date or restarts the selection
 * with it as a new check-in date. All state lives in fields of the owning activity, which this
 * listener reads and writes directly. A check-out is accepted only after a check-in has been
 * picked and only when it is less than maxStayDays after it. Accepting it saves both dates through
 * ConfigUtils and finishes the activity with them in a Bundle.
 */
package com.na517.hotel;

import android.os.Bundle;

import com.na517.model.FastCalendarData;
import com.na517.util.ConfigUtils;
import com.na517.util.adapter.CalendarDayListener;

import java.util.Calendar;

class CalendarDayClickListener implements CalendarDayListener {

    final HotelCalendarSelectActivity activity;

    CalendarDayClickListener(HotelCalendarSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDayClick(int position) {
        // Negative positions are mapped back with -position - 100; for example -305 becomes 205,
        // which is month index 2, day 5.
        if (position < 0)
            position = -position - 100;
        // The position packs a month index times 100 plus the day of month; for example 1215 gives
        // entry 12 of monthDataList and day 15.
        int relativePos = position / 100;
        int selectDate = position % 100;
        activity.selectedYear = ((FastCalendarData) activity.monthDataList.get(relativePos)).year;
        activity.selectedMonth = ((FastCalendarData) activity.monthDataList.get(relativePos)).month;
        activity.selectedDay = selectDate;

        // A date strictly after the current check-in, compared by year, then month, then day,
        // counts as check-out only when startSelected is set; the same day or an earlier one falls
        // to the else branch.
        if (((activity.selectedYear > activity.startYear)
                || (activity.selectedYear == activity.startYear && activity.selectedMonth > activity.startMonth) || (activity.selectedYear == activity.startYear
                && activity.selectedMonth == activity.startMonth && activity.selectedDay > activity.startDay))
                && activity.startSelected) {
            // 选择的日期晚于入住日期,作为离店日期
            activity.endYear = activity.selectedYear;
            activity.endMonth = activity.selectedMonth;
            activity.endDay = activity.selectedDay;

            // Calendar months are zero-based, hence the minus one; startDate ends up as check-in
            // plus maxStayDays.
            Calendar startDate = Calendar.getInstance();
            startDate.set(activity.startYear, activity.startMonth - 1,
                    activity.startDay);
            startDate.add(Calendar.DAY_OF_MONTH,
                    HotelCalendarSelectActivity.maxStayDays);
            Calendar endDate = Calendar.getInstance();
            endDate.set(activity.endYear, activity.endMonth - 1, activity.endDay);

            // A check-out on or past that limit is refused, and the tapped date becomes a fresh
            // check-in instead; for example, with maxStayDays 20 and check-in on the 1st, tapping
            // the 21st restarts the selection.
            if (startDate.compareTo(endDate) <= 0) {
                activity.startYear = activity.selectedYear;
                activity.startMonth = activity.selectedMonth;
                activity.startDay = activity.selectedDay;
                activity.endYear = activity.selectedYear;
                activity.endMonth = activity.selectedMonth;
                activity.endDay = activity.selectedDay;
                activity.startSelected = true;
                // The calendar items are rebuilt before they are handed to the adapter, so the
                // view shows the new range.
                activity.refreshCalendarData();
                activity.calendarAdapter.setData(activity.calendarItems);

                activity.hintTextView.setText("请选择离店时间（"
                        + HotelCalendarSelectActivity.maxStayDays
                        + "");

            } else {
                // Both dates are persisted with one-based months, the same values that go into the
                // Bundle below.
                ConfigUtils.setYear(activity.mContext, activity.startYear);
                ConfigUtils.setMonth(activity.mContext, activity.startMonth);
                ConfigUtils.setDay(activity.mContext, activity.startDay);
                ConfigUtils.setYear2(activity.mContext, activity.endYear);
                ConfigUtils.setMonth2(activity.mContext, activity.endMonth);
                ConfigUtils.setDay2(activity.mContext, activity.endDay);

                Bundle bl = new Bundle();
                bl.putInt("year", activity.startYear);
                bl.putInt("month", activity.startMonth);
                bl.putInt("day", activity.startDay);
                bl.putInt("year2", activity.endYear);
                bl.putInt("month2", activity.endMonth);
                bl.putInt("day2", activity.endDay);

                activity.finishWithResult(bl);

            }

        } else {
            // 重新选择入住日期
            activity.startYear = activity.selectedYear;
            activity.startMonth = activity.selectedMonth;
            activity.startDay = activity.selectedDay;
            activity.endYear = activity.selectedYear;
            activity.endMonth = activity.selectedMonth;
            activity.endDay = activity.selectedDay;
            // startSelected stays true, so the next tap on a later day is treated as the
            // check-out.
            activity.startSelected = true;
            activity.refreshCalendarData();
            activity.calendarAdapter.setData(activity.calendarItems);

            activity.hintTextView.setText("请选择离店时间（"
                    + HotelCalendarSelectActivity.maxStayDays
                    + "");

        }

    }

}
