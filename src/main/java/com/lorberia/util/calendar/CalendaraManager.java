/*
 * Opens CalendarActivity from the application-level context, carrying the builder under
 * "CalendarModel".
 */
package com.lorberia.util.calendar;

import android.content.Intent;

import com.lorberia.util.FoundationContextHolder;

public class CalendaraManager {

	/**
	 * 跳转到日历选取界面
	 *
	 * @param mCalendarSelectModel
	 */
	public static void goCalendar(CalendarModel mCalendarSelectModel) {
		Intent intent = new Intent(FoundationContextHolder.getContext(), CalendarActivity.class);
		// NEW_TASK is needed because the holder's context need not be an activity. The picker is
		// also kept out of recents.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		intent.putExtra("CalendarModel", mCalendarSelectModel.getBuilder());
		FoundationContextHolder.getContext().startActivity(intent);
	}
}
