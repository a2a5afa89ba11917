/*
 * Hotel date-range picker that lists the current month plus seven more as week rows, letting the
 * user pick a check-in date and then a check-out date. onCreate reads the initial dates from the
 * intent extras, builds month and row data in initData, then binds them to the list in initView.
 * Day clicks reach mOnDayListener as an encoded month-index/day value. The first click sets
 * check-in, makes check-out equal to it and rebuilds the rows. A later click after check-in and
 * within range stores both dates with ConfigUtils and returns them through qSetResult.
 */
package com.na517.hotel;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.na517.R;
import com.na517.flight.BaseActivity;
import com.na517.model.CalendarRowData;
import com.na517.model.FastCalendarData;
import com.na517.model.Holiday;
import com.na517.util.ConfigUtils;
import com.na517.util.TimeUtil;
import com.na517.util.adapter.FastCalendarListAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * 酒店日历，选择入住和离店日期
 */
public class HotelCalendarSelectActivity extends BaseActivity {
	/**
	 * Check-out must fall fewer than this many days after check-in; a later click restarts the
	 * selection. The value also appears in the tips text.
	 */
	private static int MAX_DAY_RANGE = 14; // 可以选择的最多天数
	private ArrayList<FastCalendarData> mCalendarDataList;
	private ArrayList<CalendarRowData> mRowDataList;
	private FastCalendarListAdapter mListAdapter;
	/**
	 * Budget of selectable days, counted down while initData builds cells; once it runs out, cells
	 * get -2. It is reset to 180 on every rebuild.
	 */
	private int mDayLeft = 180;
	private ListView mListView;

	/**
	 * Date of the most recent click, with a 1-based month.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	/**
	 * Check-in date with a 1-based month, read from the extras and written back to the result.
	 */
	private int _year;
	private int _month;
	private int _day;
	/**
	 * Check-out date; it equals check-in until a second valid click.
	 */
	private int _year2;
	private int _month2;
	private int _day2;
	
	private TextView mTips;
	
	private ArrayList<Holiday> mHolidayLists;

	/**
	 * Row index of the check-in month's header, used to scroll the list when it opens.
	 */
	private int _lastPosition;

	/**
	 * Set on the check-in cell and cleared after the check-out cell while rows are built, so every
	 * cell between them gets the negative selected encoding.
	 */
	private boolean isLastChoosed = false;
	
	// 酒店专用  控制是否已经选中一个日期
	private boolean isFirstChooseOk = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calendar);
		initMsg();
		initData();
		initView();
	}

	public void initMsg() {
		Bundle bundle = getIntent().getExtras();
		mTitleBar.setTitle(getResources().getString(bundle.getInt("dateType")));
		_year = bundle.getInt("year");
		_month = bundle.getInt("month");
		_day = bundle.getInt("day");
		// Check-out defaults to check-in when the caller passes none.
		_year2 = bundle.getInt("year2", _year);
		_month2 = bundle.getInt("month2", _month);
		_day2 = bundle.getInt("day2", _day);
	}

	private FastCalendarListAdapter.OnDayListener mOnDayListener = new FastCalendarListAdapter.OnDayListener() {
		@Override
		public void onDayClick(int data) {
			// Selected cells carry -((i+1)*100+j); for example -205 becomes 105, which is month
			// index 1, day 5, the same form as a plain cell.
			if (data < 0) {
				data = -data-100;
			}
			int position = data / 100;
			int day = data % 100;

			mYear = mCalendarDataList.get(position).year;
			mMonth = mCalendarDataList.get(position).month;
			mDay = day;
			
			// True only when the clicked date is strictly after check-in, compared by year, then
			// month, then day.
			boolean bigThanFirst = false;
			if (mYear > _year) {
				bigThanFirst = true;
			}else{
				if (mYear == _year) {
					if (mMonth > _month) {
						bigThanFirst = true;
					}else{
						if (mMonth == _month) {
							if (mDay > _day) {
								bigThanFirst = true;
							}
						}
					}
				}
			}
			
			// 已选入住日期，且点击的日期在其之后：作为离店日期
			if (bigThanFirst && isFirstChooseOk) {
				_year2 = mYear;
				_month2 = mMonth;
				_day2 = mDay;
				
				// Calendar months are zero-based, hence month - 1; cal1 is check-in plus
				// MAX_DAY_RANGE days.
				Calendar cal1 = Calendar.getInstance();
				cal1.set(_year, _month - 1, _day);
				cal1.add(Calendar.DAY_OF_MONTH, MAX_DAY_RANGE);
				

				Calendar cal2 = Calendar.getInstance();
				cal2.set(_year2, _month2 - 1, _day2);

				
				// 超出可选范围，重新作为入住日期
				if (cal1.compareTo(cal2) <= 0) {
					
					// For example, a check-in on the 1st with a range of 14 puts cal1 on the 15th,
					// so clicking the 15th or later lands here and becomes the new check-in.
					_year  = mYear;
					_month = mMonth;
					_day   = mDay;
					_year2 = mYear;
					_month2= mMonth;
					_day2  = mDay;
					isFirstChooseOk = true;
					
					// Rebuild the rows so the new selection is marked, then hand the new list to
					// the adapter.
					initData();
					mListAdapter.notifyDataSetChanged(mRowDataList);
					mTips.setText("请选择离店时间（"+MAX_DAY_RANGE+"天内）");
					return;
				}
				
				// Persist both dates through ConfigUtils before returning them to the caller.
				ConfigUtils.setHotelSearchYear(mContext, _year);
				ConfigUtils.setHotelSearchMonth(mContext, _month);
				ConfigUtils.setHotelSearchDay(mContext, _day);
				ConfigUtils.setHotelSearchYear2(mContext, _year2);
				ConfigUtils.setHotelSearchMonth2(mContext, _month2);
				ConfigUtils.setHotelSearchDay2(mContext, _day2);

				Bundle bundle = new Bundle();

				bundle.putInt("year", _year);
				bundle.putInt("month", _month);
				bundle.putInt("day", _day);
				bundle.putInt("year2", _year2);
				bundle.putInt("month2", _month2);
				bundle.putInt("day2", _day2);
				qSetResult(bundle);
			}else{
				// Either no check-in is set yet or the click is on or before it, so the clicked
				// day becomes both check-in and check-out.
				_year = mYear;
				_month = mMonth;
				_day = mDay;
				_year2 = mYear;
				_month2= mMonth;
				_day2  = mDay;
				isFirstChooseOk = true;
				
				initData();
				mListAdapter.notifyDataSetChanged(mRowDataList);
				mTips.setText("请选择离店时间（"+MAX_DAY_RANGE+"天内）");
			}
			
		};
	};

	/**
	 * Rebuilds mCalendarDataList and mRowDataList from the current date, the holidays and the
	 * chosen dates; it must run before initView because the adapter is built on these rows.
	 */
	public void initData() {
		mDayLeft = 180;
		mCalendarDataList = new ArrayList<FastCalendarData>();
		FastCalendarData item = new FastCalendarData();
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		cal.setFirstDayOfWeek(Calendar.MONDAY);
		{
			item.year = cal.get(Calendar.YEAR);
			item.month = cal.get(Calendar.MONTH) + 1;
			item.today = cal.get(Calendar.DAY_OF_MONTH);
			// Moving to day 1 yields the weekday the month starts on (Calendar.SUNDAY is 1), which
			// sets the number of leading blanks.
			cal.set(Calendar.DAY_OF_MONTH, 1);
			item.firstDayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
			item.maxday = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
			mCalendarDataList.add(item);
		}
		
		// cal stays on day 1, so each later month's start weekday is read directly; today is 1 so
		// none of their days counts as past.
		for (int i = 1; i < 8; i++) {
			FastCalendarData item_ = new FastCalendarData();
			cal.add(Calendar.MONTH, 1);
			
			item_.year = cal.get(Calendar.YEAR);
			item_.month = cal.get(Calendar.MONTH) + 1;
			item_.today = 1;
			item_.firstDayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
			item_.maxday = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
			
			mCalendarDataList.add(item_);
		}
		
		// Holidays are sorted by date string so the row loop only needs to compare against the
		// head of the list.
		mHolidayLists = TimeUtil.getHolidayInfo(mContext);
		Collections.sort(mHolidayLists, new Comparator<Holiday>() {

			@Override
			public int compare(Holiday lhs, Holiday rhs) {
				return lhs.date.compareTo(rhs.date);
			}
		});
		
		// Builds the day after tomorrow as yyyy-MM-dd; holidays up to that date are dropped so an
		// earlier entry cannot block the head match below.
		String houtian = String.format("%04d", mCalendarDataList.get(0).year) +"-" + String.format("%02d", mCalendarDataList.get(0).month) +"-" + String.format("%02d", mCalendarDataList.get(0).today+2);
		
		while (!mHolidayLists.isEmpty() && houtian.compareTo(mHolidayLists.get(0).date) >= 0) {
			mHolidayLists.remove(0);
		}
		
		mRowDataList = new ArrayList<CalendarRowData>();

		// k is the column (0..6) in the current week row; it carries across the day cells of a
		// month.
		int k = 0;
		int calendarSize = mCalendarDataList.size();
		for (int i = 0; i < calendarSize; i++) {
			FastCalendarData calendarItem = mCalendarDataList.get(i);

			CalendarRowData rowItem = new CalendarRowData();
			// -3 marks a month header row, whose text reads, for example, 2024年3月.
			rowItem.dayValue[0] = -3;
			rowItem.dayText[0].append(String.valueOf(calendarItem.year)).append(
					"年").append(String.valueOf(calendarItem.month)).append("月");
			if (calendarItem.year  == _year && calendarItem.month == _month) {
				_lastPosition = mRowDataList.size();
			}
			mRowDataList.add(rowItem);
			rowItem = new CalendarRowData();

			// Blank cells (-1) fill the columns before the first weekday; Sunday is the first
			// column.
			for (int j = 1; j < calendarItem.firstDayOfWeek; j++) {
				rowItem.dayValue[k] = -1;
				rowItem.dayText[k].append("");
				k++;
			}

			for (int j = 1; j <= calendarItem.maxday; j++) {
				if (k == 0) {
					rowItem = new CalendarRowData();
				}
				
				String mmss = String.format("%04d", calendarItem.year) +"-" + String.format("%02d", calendarItem.month) +"-" + String.format("%02d", j);
				
				// A date that matches the head holiday shows the holiday title instead of the day
				// number and consumes that holiday.
				if (!mHolidayLists.isEmpty() ) {
					if (mmss.equals(mHolidayLists.get(0).date)) {
						mmss = mHolidayLists.get(0).title;
						mHolidayLists.remove(0);
					}else{
						mmss = String.valueOf(j);
					}
					
				}else{
					mmss = String.valueOf(j);
				}
				
				rowItem.dayText[k].append(mmss);
				// Days before today get -2 and cannot be selected; once 180 selectable days are
				// used up, later days also get -2.
				if (j < calendarItem.today) {
					rowItem.dayValue[k] = -2;
				} else if(mDayLeft > 0){
					mDayLeft --;
					// Days from today, meaningful for the first two months: with today Jan 30 in a
					// 31-day January, Feb 1 gives 31 + 1 - 30 = 2, labelled 后天.
					int offset = (i == 0 ? 0 : mCalendarDataList.get(0).maxday) + j - mCalendarDataList.get(0).today;
					if (i <= 1) {
						if (offset == 0) {
							rowItem.dayText[k].clear();
							rowItem.dayText[k].append("今天");
							rowItem.dayText[k].setSpan(new ForegroundColorSpan(Color.RED), 0, rowItem.dayText[k].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						}else if (offset == 1) {
							rowItem.dayText[k].clear();
							rowItem.dayText[k].append("明天");
							rowItem.dayText[k].setSpan(new ForegroundColorSpan(Color.RED), 0, rowItem.dayText[k].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						}else if (offset == 2) {
							rowItem.dayText[k].clear();
							rowItem.dayText[k].append("后天");
							rowItem.dayText[k].setSpan(new ForegroundColorSpan(Color.RED), 0, rowItem.dayText[k].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
					
					// A selectable cell holds month index * 100 + day, for example 205 for day 5
					// of the third month; onDayClick splits it back.
					rowItem.dayValue[k] = i*100+j;
					// Month index of check-in relative to the first month: if the first month is
					// Nov 2023 and check-in is in Jan 2024, this gives 12 - 10 = 2.
					if ((_year - mCalendarDataList.get(0).year) * 12 + (_month - mCalendarDataList.get(0).month) == i && _day == j) {
						isLastChoosed = true;
					}
					if (isLastChoosed) {
						// The + 1 keeps selected values at or below -101, so they stay distinct
						// from -1, -2 and -3.
						rowItem.dayValue[k] = -((i+1)*100+j);
					}
					if ((_year2 - mCalendarDataList.get(0).year) * 12 + (_month2 - mCalendarDataList.get(0).month) == i && _day2 == j) {
						isLastChoosed = false;
					}
				}else{
					rowItem.dayValue[k] = -2;
				}
				
				// After column 6 the week row is full and is stored.
				if (++k > 6) {
					k = 0;
					mRowDataList.add(rowItem);
				}
			}
			
			// Pads a partial last week with blank cells so the next month's header starts on a
			// fresh row.
			if (k != 0) {
				for (int j = k; j <= 6; j++) {
					rowItem.dayValue[j] = -1;
				}
				k = 0;
				mRowDataList.add(rowItem);
			}
		}

	}

	/**
	 * Binds the adapter to the rows built by initData, registers the day listener and scrolls to
	 * the check-in month's header.
	 */
	private void initView() {
		mListView = (ListView) findViewById(R.id.calendar_list);
		mTips = (TextView) findViewById(R.id.hotel_calendar_tips);
		 mTips.setVisibility(View.VISIBLE);
		mListAdapter = new FastCalendarListAdapter(this, mRowDataList);
		mListView.setAdapter(mListAdapter);

		mListAdapter.setOnDayListener(mOnDayListener);
		mListView.setSelection(_lastPosition);
	}

	public void onDestrory() {
		super.onDestroy();
	}
}
