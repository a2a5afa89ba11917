/*
 * Hosts the date-picking fragment and returns the chosen date to its caller. onCreate fixes a
 * preset date and builds its own list of eight months starting at the current system month. It
 * passes the preset date and a span of 180 selectable days to the fragment through a serialized
 * builder. When the fragment reports a click, it finishes with the picked year, month and day. Its
 * month list must line up with the fragment's, so that the month index encoded in a click value
 * points at the same month here.
 */
package com.lorberia.util.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.lorberia.util.CtripFragmentExchangeController;
import com.lorberia.util.Na517Resource;

import java.util.ArrayList;
import java.util.Calendar;

public class CalendarActivity extends FragmentActivity {

	private ArrayList<CalendarData> mCalendarDataList;//  日历数据   
	private int mYear;
	private int mMonth;
	private int mDay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Na517Resource.getIdByName(this, "layout", "activity_base"));

		// A fixed preset date. It marks the pre-chosen cell and is what gets returned when that
		// cell is clicked.
		mYear = 2016;
		mMonth = 3;
		mDay = 5;
		//  测试参数；   
		initMonthData();
		//  获取日历 ；   
		CalendarModel.CalendarSelectExchangeModelBuilder builder = new CalendarModel.CalendarSelectExchangeModelBuilder();
		builder.setCurrentDay(mDay);
		builder.setCurrentMonth(mMonth);
		builder.setCurrentYear(mYear);
		builder.setMaxSpan(180);
		Bundle bundle = new Bundle();
		bundle.putSerializable("CalendarSelect", builder);
		CalendarSelectFragment calendarSelectFragment = CalendarSelectFragment.getInstance(bundle);
		calendarSelectFragment.setListener(new CalendarListAdapter.OnDayListener() {

			@Override
			public void onDayClick(int data) {

				// Example: 215 gives month index 2 and day 15. PREVIOUS_DATA (-4) gives index 0
				// and day -4, which takes the preset-date branch.
				int i = data / 100;//  data/100 数组脚标   
				int j = data % 100;//  日期   
				//  传值返回   
				Bundle bundle = new Bundle();
				if (j <= 0) {
					//  用户没有修改了日期    
					bundle.putInt("year", mYear);
					bundle.putInt("month", mMonth);
					bundle.putInt("day", mDay);
				} else {
					//  选择日期的的情况   
					bundle.putInt("year", mCalendarDataList.get(i).year);
					bundle.putInt("month", mCalendarDataList.get(i).month);
					bundle.putInt("day", j);
				}
				Log.v("out", "回调结果：" + data + "日期" + j + "月份：" + mCalendarDataList.get(i).month + "年：" + mCalendarDataList.get(i).year);
				Intent intent = new Intent();
				//  回传参数   
				intent.putExtra("mReturnDate", bundle);
				// The result bundle sits under "mReturnDate" with a 1-based month, and the
				// activity closes as soon as a day is chosen.
				CalendarActivity.this.setResult(666, intent);
				CalendarActivity.this.finish();
			}
		});
		CtripFragmentExchangeController.initFragment(getSupportFragmentManager(), calendarSelectFragment, calendarSelectFragment.getTag());
	}

	/**
	 * 初始化月份数据   
	 */
	private void initMonthData() {
		// Mirrors the fragment's month list, so index 0 is the current system month and indexes 1
		// to 7 follow it.
		mCalendarDataList = new ArrayList<CalendarData>();
		//      当前月初始化   
		CalendarData calendarData = new CalendarData();
		Calendar cal = Calendar.getInstance();
		//  系统日期   
		cal.setFirstDayOfWeek(Calendar.MONDAY);
		calendarData.year = cal.get(Calendar.YEAR);
		calendarData.month = cal.get(Calendar.MONTH) + 1;
		calendarData.today = cal.get(Calendar.DAY_OF_MONTH);
		//  设置到每月的第一天就是1；   
		cal.set(Calendar.DAY_OF_MONTH, 1);
		//  每月的开始是周几   
		calendarData.firstDayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
		//  每月的截至日期   
		calendarData.maxday = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		mCalendarDataList.add(calendarData);

		//  后7个月初始化   
		for (int i = 1; i < 8; i++) {
			CalendarData calendarData1 = new CalendarData();
			// Adding a month also rolls the year past December. DAY_OF_MONTH stays 1, so
			// DAY_OF_WEEK is the weekday of that month's first day.
			cal.add(Calendar.MONTH, 1);
			calendarData1.year = cal.get(Calendar.YEAR);
			calendarData1.month = cal.get(Calendar.MONTH) + 1;
			calendarData1.today = 1;
			calendarData1.firstDayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
			calendarData1.maxday = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
			mCalendarDataList.add(calendarData1);
		}
	}
}
