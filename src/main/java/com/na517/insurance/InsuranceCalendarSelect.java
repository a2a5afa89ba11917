/*
 * Builds a scrollable month-by-month date picker and returns the tapped date to the caller. It
 * covers the current month and the seven months after it. onCreate must run initMsg before
 * initData, because initData reads the caller's date, the day budget, the today flag and the
 * sorted holidays that initMsg loads; initView then binds the rows initData built. Each month
 * becomes one header row followed by seven-cell week rows. Each cell carries a text and an int
 * code that the adapter hands back on click.
 */
package com.na517.insurance;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ListView;

import com.na517.R;
import com.na517.flight.BaseActivity;
import com.na517.model.CalendarRowData;
import com.na517.model.FastCalendarData;
import com.na517.model.Holiday;
import com.na517.util.TimeUtil;
import com.na517.util.adapter.FastCalendarListAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

public class InsuranceCalendarSelect extends BaseActivity {

	private ListView mListView;
	private ArrayList<FastCalendarData> mCalendarDataList;
	private ArrayList<Holiday> mHolidayLists;
	private ArrayList<CalendarRowData> mRowDataList;
	/**
	 * Index in mRowDataList of the header row of the caller's month; initView scrolls there, and
	 * it stays 0 when that month is not among the eight shown.
	 */
	private int mLastPosition;

	/**
	 * mDayLeft is how many days, counting from today, still get a day code; initData counts it
	 * down, so with the default 180, today and the next 179 days are covered.
	 */
	private int mYear, mMonth, mDay, mDayLeft = 180;
	/**
	 * Zero means today is shown but not selectable; initData sets it to 1 after disabling the
	 * first day it reaches.
	 */
	private int mTodayValid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insurance_calenda);
		initMsg();
		initData();
		initView();
	}

	public void initMsg() {
		Bundle bundle = getIntent().getExtras();
		mTitleBar.setTitle(getResources().getString(bundle.getInt("dateType")));
		mYear = bundle.getInt("year");
		mMonth = bundle.getInt("month");
		mDay = bundle.getInt("day");
		mDayLeft = bundle.getInt("MaxDay", 180);
		mTodayValid = bundle.getInt("todayValid");
		mHolidayLists = TimeUtil.getHolidayInfo(mContext);
		// Holidays are sorted ascending by date string so initData can consume them from the head
		// of the list while it walks the days in order.
		Collections.sort(mHolidayLists, new Comparator<Holiday>() {
			@Override
			public int compare(Holiday lhs, Holiday rhs) {
				return lhs.date.compareTo(rhs.date);
			}
		});
	}

	public void initData() {
		mCalendarDataList = new ArrayList<FastCalendarData>();
		FastCalendarData calendarData = new FastCalendarData();
		int i;
		Calendar cal = Calendar.getInstance();
		cal.setFirstDayOfWeek(Calendar.MONDAY);
		calendarData.year = cal.get(Calendar.YEAR);
		calendarData.month = cal.get(Calendar.MONTH) + 1;
		calendarData.today = cal.get(Calendar.DAY_OF_MONTH);
		// Moving to the 1st makes DAY_OF_WEEK describe the month's first day, and the later
		// cal.add calls keep day 1, so each following month gets the weekday of its own 1st.
		cal.set(Calendar.DAY_OF_MONTH, 1);
		// Calendar numbers Sunday 1 through Saturday 7, and setFirstDayOfWeek does not change
		// these values.
		calendarData.firstDayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
		calendarData.maxday = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		mCalendarDataList.add(calendarData);

		for (i = 1; i < 8; i++) {
			FastCalendarData newcalendarData = new FastCalendarData();
			cal.add(Calendar.MONTH, 1);
			newcalendarData.year = cal.get(Calendar.YEAR);
			newcalendarData.month = cal.get(Calendar.MONTH) + 1;
			// Later months are open from day 1; only the current month disables its earlier days.
			newcalendarData.today = 1;
			newcalendarData.firstDayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
			newcalendarData.maxday = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
			mCalendarDataList.add(newcalendarData);
		}
		// This cutoff string is built by adding 2 to today's day number; holidays dated on or
		// before it are removed, so the head of the list is the first holiday the day loop can
		// still match.
		String houtian = new StringBuilder().append(String.format("%04d", mCalendarDataList.get(0).year)).append("-")
				.append(String.format("%02d", mCalendarDataList.get(0).month)).append("-")
				.append(String.format("%02d", mCalendarDataList.get(0).today + 2)).toString();
		while (!mHolidayLists.isEmpty()) {
			int tempresult = houtian.compareTo(mHolidayLists.get(0).date);
			if (tempresult >= 0) {
				mHolidayLists.remove(0);
			} else {
				break;
			}
		}
		mRowDataList = new ArrayList<CalendarRowData>();
		CalendarRowData daysValue = null;
		CalendarRowData rowData = null;
		int j, k = 0, calendarSize;
		String date;
		for (i = 0, calendarSize = mCalendarDataList.size(); i < calendarSize; i++) {// 逐月循环
			FastCalendarData calendarItem = mCalendarDataList.get(i);
			rowData = new CalendarRowData();
			// -3 marks a month header row whose first cell holds the year and month text.
			rowData.dayValue[0] = -3;
			rowData.dayText[0].append(String.valueOf(calendarItem.year)).append("年")
					.append(String.valueOf(calendarItem.month)).append("月");
			if (calendarItem.year == mYear && calendarItem.month == mMonth)
				mLastPosition = mRowDataList.size();
			mRowDataList.add(rowData);
			daysValue = new CalendarRowData();// 一行日数据
			// Leading cells are blanked with -1; a month starting on Wednesday (DAY_OF_WEEK 4)
			// gets three, so day 1 lands in the fourth column of a Sunday-first row.
			for (int m = 1; m < calendarItem.firstDayOfWeek; m++) {// 补齐月初
				daysValue.dayValue[k] = -1;
				daysValue.dayText[k].append("");
				k++;
			}
			for (j = 1; j <= calendarItem.maxday; j++) {// 逐日循环
				if (k == 0) {// 一行的第一个
					daysValue = new CalendarRowData();
				}
				date = new StringBuilder().append(String.format("%04d", calendarItem.year)).append("-")
						.append(String.format("%02d", calendarItem.month)).append("-")
						.append(String.format("%02d", j)).toString();
				// Only the head holiday is compared; because holidays and days both ascend, a
				// match consumes it and the holiday title replaces the day number.
				if (!mHolidayLists.isEmpty()) {
					if (date.equals(mHolidayLists.get(0).date)) {
						date = mHolidayLists.get(0).title;
						mHolidayLists.remove(0);
					} else {
						date = String.valueOf(j);
					}
				} else {
					date = String.valueOf(j);
				}
				daysValue.dayText[k].append(date);
				// Days before today in the first month get -2, the disabled code, and do not use
				// up mDayLeft.
				if (j < calendarItem.today) {// 小于今天
					daysValue.dayValue[k] = -2;
				} else {
					if (mDayLeft > 0) {
						mDayLeft--;
						// This is the number of days from today; for month 1 the first month's
						// length is added, so with today on the 30th of a 31-day month, the next
						// month's 1st gets 31 + 1 - 30 = 2, labelled 后天.
						int offset = (i == 0 ? 0 : mCalendarDataList.get(0).maxday) + j - mCalendarDataList.get(0).today;
						if (i <= 1) {
							if (offset == 0) {
								daysValue.dayText[k].clear();
								daysValue.dayText[k].append("今天");
								// Today's label is red only when today is selectable; this check
								// runs before the block below may set mTodayValid to 1.
								if (0 != mTodayValid) {
									daysValue.dayText[k].setSpan(new ForegroundColorSpan(Color.RED), 0,
											daysValue.dayText[k].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								}
							} else if (offset == 1) {
								daysValue.dayText[k].clear();
								daysValue.dayText[k].append("明天");
								daysValue.dayText[k].setSpan(new ForegroundColorSpan(Color.RED), 0,
										daysValue.dayText[k].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							} else if (offset == 2) {
								daysValue.dayText[k].clear();
								daysValue.dayText[k].append("后天");
								daysValue.dayText[k].setSpan(new ForegroundColorSpan(Color.RED), 0,
										daysValue.dayText[k].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
						}
						// With today not selectable, the first day reached here (today) gets -2
						// and the flag flips, so every later day gets a real code.
						if (0 == mTodayValid) {// 今天不可选
							daysValue.dayValue[k] = -2;
							mTodayValid = 1;
						} else {
							// The selectable code packs the month index and the day: the 15th of
							// the second month shown is 1 * 100 + 15 = 115, which onDayClick
							// splits back with / 100 and % 100.
							daysValue.dayValue[k] = i * 100 + j;
						}
						// These lines count the months from the current month to the caller's
						// month across years; current month 11 and chosen month 2 of the next year
						// give 1 * 12 + (2 - 11) = 3.
						int monthOffset = mMonth - mCalendarDataList.get(0).month;
						int yearOffset = mYear - mCalendarDataList.get(0).year;
						monthOffset = yearOffset * 12 + monthOffset;
						// -4 marks the caller's previous choice; a -2 cell cannot match, because
						// -2 % 100 is -2.
						if (monthOffset == i && mDay == daysValue.dayValue[k] % 100) {
							daysValue.dayValue[k] = -4;
						}
					} else {
						// Once mDayLeft reaches zero, every remaining day is disabled.
						daysValue.dayValue[k] = -2;
					}
				}
				k++;
				// A full seven-cell row is stored, and the next day starts a new row.
				if (k > 6) {// 行满
					k = 0;
					mRowDataList.add(daysValue);
				}
			}
			// Cells after the last day are blanked with -1 and the partial row is stored; k resets
			// so each month starts on a fresh row.
			if (k != 0) {// 补齐月尾
				for (int m = k; m <= 6; m++) {
					daysValue.dayValue[m] = -1;
				}
				k = 0;
				mRowDataList.add(daysValue);
			}
		}
	}

	private void initView() {
		mListView = (ListView) findViewById(R.id.calendar_list);
		FastCalendarListAdapter mListAdapter = new FastCalendarListAdapter(this, mRowDataList);
		mListView.setAdapter(mListAdapter);
		mListAdapter.setOnDayListener(new FastCalendarListAdapter.OnDayListener() {
			@Override
			public void onDayClick(int data) {
				// The cell code is split into a month index and a day; a code of zero or below,
				// such as -4 for the already chosen day (-4 % 100 is -4), sends back the caller's
				// original date unchanged.
				int num1 = data / 100;
				int num2 = data % 100;
				Bundle bundle = new Bundle();
				if (num2 <= 0) {
					bundle.putInt("year", mYear);
					bundle.putInt("month", mMonth);
					bundle.putInt("day", mDay);
				} else {
					bundle.putInt("year", mCalendarDataList.get(num1).year);
					bundle.putInt("month", mCalendarDataList.get(num1).month);
					bundle.putInt("day", num2);
				}
				qSetResult(bundle);
			}
		});
		mListView.setSelection(mLastPosition);
	}

	public void onDestrory() {
		super.onDestroy();
	}

}
