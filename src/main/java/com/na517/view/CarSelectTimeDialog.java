/*
 * Lets the user pick a car booking time on three wheels: day, hour, and minute in ten-minute
 * marks. The earliest time offered is now plus the configured limit in minutes. onCreate fills the
 * string lists behind the wheels, setday first, then sethour and setminute. Those two read the day
 * and hour wheels' positions to decide whether the earliest-time rules apply. Moving the day or
 * hour wheel clears and refills the lists below it through onChanged. Confirming dismisses the
 * dialog and passes the chosen year, day label, hour and minute strings to the listener.
 */
package com.na517.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.na517.R;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;
import com.na517.view.wheel.OnWheelChangedListener;
import com.na517.view.wheel.WheelView;
import com.na517.view.wheel.adapter.ArrayWheelAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CarSelectTimeDialog extends Dialog implements View.OnClickListener,
		OnWheelChangedListener {
	private Activity mActivity;
	private WheelView mViewDay;
	private WheelView mViewHour;
	private WheelView mViewMinute;
	protected String mCurrentDay;
	protected String mCurrentHour;
	protected String mCurrentMinute;

	protected List<String> mDayData = new ArrayList<String>();

	protected List<String> mHourData = new ArrayList<String>();
	protected List<String> mMinuteData = new ArrayList<String>();
	/**
	 * Holds the year of each mDayData entry at the same index, so showSelectedResult can look both
	 * up by the day wheel's position. setday adds one entry to each list per day.
	 */
	protected List<String> mCurrentYear = new ArrayList<String>();

	private Button mBtnConfirm;
	private TextView mStartTimeTv ;
	private ImageView mIvClose;

	private OnTimeItemClickListener mTimeItemClickListener;

	public CarSelectTimeDialog(Activity context) {
		super(context);
		this.mActivity = context;
	}

	/**
	 * Only this constructor sets the listener that the confirm button needs.
	 */
	public CarSelectTimeDialog(Activity context, int theme,
			OnTimeItemClickListener dateSelectListener) {
		super(context, theme);
		this.mActivity = context;
		this.mTimeItemClickListener = dateSelectListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_car_select_time);
		getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

		initView();
		setListener();
		setData();
	}

	private void initView() {
		mViewDay = (WheelView) findViewById(R.id.wheel_view_day);

		mViewHour = (WheelView) findViewById(R.id.wheel_view_hour);
		mViewMinute = (WheelView) findViewById(R.id.wheel_view_minute);
		mBtnConfirm = (Button) findViewById(R.id.car_btn_comfirm);
		mIvClose = (ImageView) findViewById(R.id.iv_close);

		mStartTimeTv = (TextView)findViewById(R.id.wheel_start_time);
	}

	private void setListener() {
		mViewDay.addChangingListener(this);
		mViewHour.addChangingListener(this);
		mViewMinute.addChangingListener(this);

		mBtnConfirm.setOnClickListener(this);
		mIvClose.setOnClickListener(this);
	}

	/**
	 * Order matters here. setminute reads mDayData.get(0) for the header and may replace
	 * mHourData, so days and hours must be filled first. The update calls then bind each list and
	 * select its first item.
	 */
	private void setData() {

		setday();
		sethour();
		setminute();

		updateDay();
		updateHour();
		updateMinute();
		mViewDay.setVisibleItems(5);
		mViewHour.setVisibleItems(5);
		mViewMinute.setVisibleItems(5);

	}

	/**
	 * Builds the day list. It starts with one entry for the first bookable day, then adds one per
	 * day for subday() more days. The next two days after today are labelled 明天 and 后天, and later
	 * days show their weekday.
	 */
	void setday() {
		Date t1 = new Date();
		Calendar cal = Calendar.getInstance();

		cal.setTime(t1);
		LogUtils.e("xb", "date=" + cal.get(Calendar.DATE));// 今日号
		LogUtils.e("xb", "date=" + cal.get(Calendar.MINUTE));// 当前分钟
		LogUtils.e("xb", "date=" + cal.get(Calendar.HOUR_OF_DAY));// 当前小时
		LogUtils.e("xb", "date=" + (cal.get(Calendar.MONTH) + 1));// 本月月份

		int day = cal.get(Calendar.DAY_OF_MONTH);
		int moth = cal.get(Calendar.MONTH) + 1;
		int Flage = 0;

		// 当前时间: the first day is the day of the earliest bookable hour, now plus the limit and,
		// past minute 50, two hours more (as setminute gives it).
		Calendar first = Calendar.getInstance();
		first.add(Calendar.MINUTE, ConfigUtils.getCarTimeSlectLimit(getContext()));
		first.add(Calendar.HOUR_OF_DAY, first.get(Calendar.MINUTE) > 50 ? 2 : 0);
		// If the earliest time has rolled past midnight, today is not offered. The list then
		// starts at tomorrow, and Flage = 1 shifts the 明天/后天 labels one entry later. For example,
		// at 23:40 with a 30-minute limit the first time is 00:10 the next day.
		if (first.get(Calendar.DAY_OF_YEAR) != cal.get(Calendar.DAY_OF_YEAR)) {
			cal.add(Calendar.DAY_OF_MONTH, 1);
			mDayData.add(cal.get(Calendar.MONTH) + 1 + "月"
					+ cal.get(Calendar.DAY_OF_MONTH) + "日 明天");
			Flage = 1;
		} else {

			mDayData.add(cal.get(Calendar.MONTH) + 1 + "月"
					+ cal.get(Calendar.DAY_OF_MONTH) + "日 今天");
		}// 初始化当前时间显示格式end.
		mCurrentYear.add(cal.get(Calendar.YEAR) + "");
		// subday() is evaluated again on each pass, and cal moves forward one day per iteration.
		// If Flage is 1, cal already starts a day ahead, so the list ends one day later.
		for (int i = 1; i <= subday(); i++) {// 日期循环
			cal.add(Calendar.DAY_OF_MONTH, 1);

			if (i == 1) {
				if (Flage == 0) {
					mDayData.add(cal.get(Calendar.MONTH) + 1 + "月"
							+ cal.get(Calendar.DAY_OF_MONTH) + "日 明天");
					mCurrentYear.add(cal.get(Calendar.YEAR) + "");
				} else {
					mDayData.add(cal.get(Calendar.MONTH) + 1 + "月"
							+ cal.get(Calendar.DAY_OF_MONTH) + "日 后天");
					mCurrentYear.add(cal.get(Calendar.YEAR) + "");
				}

			} else if (i == 2) {
				if (Flage == 0) {
					mDayData.add(cal.get(Calendar.MONTH) + 1 + "月"
							+ cal.get(Calendar.DAY_OF_MONTH) + "日 后天");
					mCurrentYear.add(cal.get(Calendar.YEAR) + "");
				} else {
					mDayData.add(cal.get(Calendar.MONTH) + 1 + "月"
							+ cal.get(Calendar.DAY_OF_MONTH) + "日");
					mCurrentYear.add(cal.get(Calendar.YEAR) + "");
				}

			} else {
				// Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, matching the
				// cases below.
				int weekday = cal.get(Calendar.DAY_OF_WEEK);
				String week = "";
				switch (weekday) {
				case 1:
					week = "星期日";
					break;
				case 2:
					week = "星期一";
					break;
				case 3:
					week = "星期二";
					break;
				case 4:
					week = "星期三";
					break;
				case 5:
					week = "星期四";
					break;
				case 6:
					week = "星期五";
					break;
				case 7:
					week = "星期六";
					break;
				}
				mDayData.add(cal.get(Calendar.MONTH) + 1 + "月"
						+ cal.get(Calendar.DAY_OF_MONTH) + "日 " + week);
				mCurrentYear.add(cal.get(Calendar.YEAR) + "");
			}

			LogUtils.e("xb", "date=" + (cal.get(Calendar.MONTH) + 1) + "月"
					+ cal.get(Calendar.DAY_OF_MONTH) + "日");
			
			//判断是否是1月31号
			if ((i > 31 && day == 31) || (i > 31 && day > 27 && moth == 12)) {
				// The loop stops early only when more than 31 days are listed and either today is
				// the 31st or today is past the 27th of December. In that case it stops at the
				// last day of February (29 in leap years), April, June, September or November.
				if (cal.get(Calendar.MONTH) + 1 == 2 && isLeapYear(cal.get(Calendar.YEAR))) {
					if (cal.get(Calendar.DAY_OF_MONTH) == 29) {
						break;
					}
				} else if (cal.get(Calendar.MONTH) + 1 == 2) {
					if (cal.get(Calendar.DAY_OF_MONTH) == 28) {
							break;
					}
				} else {
					if (cal.get(Calendar.MONTH) + 1 == 4) {
						if (cal.get(Calendar.DAY_OF_MONTH) == 30) {
							break;
						}
					} else if (cal.get(Calendar.MONTH) + 1 == 6) {
						if (cal.get(Calendar.DAY_OF_MONTH) == 30) {
							break;
						}
					} else if (cal.get(Calendar.MONTH) + 1 == 9) {
						if (cal.get(Calendar.DAY_OF_MONTH) == 30) {
							break;
						}
					} else if (cal.get(Calendar.MONTH) + 1 == 11) {
						if (cal.get(Calendar.DAY_OF_MONTH) == 30) {
							break;
						}
					} 
				}
			}
		}// 日期循环end.
		mViewDay.setVisibleItems(5);
	}

	/**
	 * Appends hours starting from the hour of now plus the limit when the first day is selected.
	 * For example, 14:20 with a 30-minute limit gives 14 to 23. Any later day gets 00 to 23.
	 * Entries are appended, so the list must be empty first, as it is at creation and after
	 * onChanged clears it.
	 */
	void sethour() {
		Date t1 = new Date();
		Calendar cal = Calendar.getInstance();

		cal.setTime(t1);
		LogUtils.e("xb", "date=" + cal.get(Calendar.DATE));// 今日号
		LogUtils.e("xb", "date=" + cal.get(Calendar.MINUTE));// 当前分钟
		LogUtils.e("xb", "date=" + cal.get(Calendar.HOUR_OF_DAY));// 当前小时
		LogUtils.e("xb", "date=" + (cal.get(Calendar.MONTH) + 1));// 本月月份

		DecimalFormat df = new DecimalFormat("00");

		cal.add(Calendar.MINUTE,ConfigUtils.getCarTimeSlectLimit(getContext()));
		if (mViewDay.getCurrentItem() == 0) {
			for (int i = cal.get(Calendar.HOUR_OF_DAY); i < 24; i++) {
				mHourData.add(df.format(i) + "");
			}
		} else {
			for (int i = 0; i < 24; i++) {
				mHourData.add(df.format(i) + "");
			}
		}
		mViewHour.setVisibleItems(5);
	}

	/**
	 * Appends the minute marks. On the first day and first hour, only marks at or after the
	 * earliest minute are offered: an earliest time of 14:25 gives 30, 40, 50, and 14:30 also
	 * gives 30, 40, 50. Otherwise all six marks from 00 to 50 are added.
	 */
	void setminute() {
		Date t1 = new Date();
		Calendar cal = Calendar.getInstance();

		cal.setTime(t1);
		LogUtils.e("xb", "date=" + cal.get(Calendar.DATE));// 今日号
		LogUtils.e("xb", "date=" + cal.get(Calendar.MINUTE));// 当前分钟
		LogUtils.e("xb", "date=" + cal.get(Calendar.HOUR_OF_DAY));// 当前小时
		LogUtils.e("xb", "date=" + (cal.get(Calendar.MONTH) + 1));// 本月月份

		cal.add(Calendar.MINUTE,
				ConfigUtils.getCarTimeSlectLimit(getContext()));
		DecimalFormat df = new DecimalFormat("00");

		// The range checks use strict bounds, which leaves exact multiples of ten to the equality
		// checks further down. That way each minute value matches exactly one case.
		if (mViewDay.getCurrentItem() == 0 && mViewHour.getCurrentItem() == 0) {

			if (cal.get(Calendar.MINUTE) > 0) {
				if (cal.get(Calendar.MINUTE) < 10) {
					for (int i = 0; i < 5; i++) {
						mMinuteData.add(df.format(i * 10 + 10) + "");
					}
				}
			}
			if (cal.get(Calendar.MINUTE) > 10) {
				if (cal.get(Calendar.MINUTE) < 20) {
					for (int i = 0; i < 4; i++) {
						mMinuteData.add(df.format(i * 10 + 20) + "");
					}
				}
			}
			if (cal.get(Calendar.MINUTE) > 20) {
				if (cal.get(Calendar.MINUTE) < 30) {
					for (int i = 0; i < 3; i++) {
						mMinuteData.add(df.format(i * 10 + 30) + "");
					}
				}
			}
			if (cal.get(Calendar.MINUTE) > 30) {
				if (cal.get(Calendar.MINUTE) < 40) {
					mMinuteData.add(df.format(40) + "");
					mMinuteData.add(df.format(50) + "");
				}
			}
			if (cal.get(Calendar.MINUTE) > 40) {
				if (cal.get(Calendar.MINUTE) < 50) {
					mMinuteData.add(df.format(50) + "");
				}
			}
			// Past minute 50 no mark is left in this hour. Minutes become all six marks and hours
			// restart two ahead, e.g. 14:55 gives hours from 16 and 22:55 tomorrow's from 0. The
			// wheels are rebuilt here because the lists are replaced.
			if (cal.get(Calendar.MINUTE) > 50) {
				if (cal.get(Calendar.MINUTE) < 60) {
					mMinuteData.clear();
					for (int i = 0; i < 6; i++) {
						mMinuteData.add(df.format(i * 10) + "");
					}
					mHourData.clear();
					for (int i = (cal.get(Calendar.HOUR_OF_DAY) + 2) % 24; i < 24; i++) {
						Log.e("xb", "xs" + i);
						mHourData.add(df.format(i) + "");
					}
					updateHour();
					updateMinute();
					mViewHour.setVisibleItems(5);
					mViewMinute.setVisibleItems(5);
				}
			}
			if (cal.get(Calendar.MINUTE) == 0) {
				for (int i = 0; i < 6; i++) {
					mMinuteData.add(df.format(i * 10 + 0) + "");
				}
			}
			if (cal.get(Calendar.MINUTE) == 10) {
				for (int i = 0; i < 5; i++) {
					mMinuteData.add(df.format(i * 10 + 10) + "");
				}
			}
			if (cal.get(Calendar.MINUTE) == 20) {
				for (int i = 0; i < 4; i++) {
					mMinuteData.add(df.format(i * 10 + 20) + "");
				}
			}
			if (cal.get(Calendar.MINUTE) == 30) {
				for (int i = 0; i < 3; i++) {
					mMinuteData.add(df.format(i * 10 + 30) + "");
				}
			}
			if (cal.get(Calendar.MINUTE) == 40) {
				mMinuteData.add(df.format(40) + "");
				mMinuteData.add(df.format(50) + "");
			}
			if (cal.get(Calendar.MINUTE) == 50) {
				mMinuteData.add(df.format(50) + "");
			}
		
			// The header strips " 今天"/" 明天", e.g. "5月3日 今天", "15", "30" gives "5月3日15:30". Neither
			// pattern has regex metacharacters. It shows the earliest time, so only the first day and
			// hour set it; the other days' lists start at 00:00.
			String text = mDayData.get(0);
			text = text.replaceAll(" 今天", "");
			text = text.replaceAll(" 明天", "");
		
			mStartTimeTv.setText("现在可以预定"+ text + mHourData.get(0) + ":"
					+ mMinuteData.get(0) + "后的用车");
		} else {
			for (int i = 0; i < 6; i++) {
				mMinuteData.add(df.format(i * 10) + "");
			}
		}
		mViewMinute.setVisibleItems(5);
	}

	/**
	 * 判断闰年
	 * @param year
	 * @return
	 */
	public boolean isLeapYear(int year) {
		// A year divisible by 4 is a leap year, unless it is divisible by 100. In that case it
		// must also be divisible by 400.
		return (year % 100 == 0 && year % 400 == 0)
				|| (year % 100 != 0 && year % 4 == 0);
	}

	public interface OnTimeItemClickListener {
		void onTimeClickListener(String year, String day, String hour,
				String minute);
	}

	/**
	 * Rebuilds the lists below the moved wheel. New adapters are set and the selection reset to
	 * item 0 only when the new position is the first day or first hour, where the earliest-time
	 * limits apply. In other cases the cleared lists are refilled without a new adapter.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == mViewDay) {
			if (mViewDay.getCurrentItem() == 0) {
				mHourData.clear();
				sethour();
				updateHour();
				mViewHour.setVisibleItems(5);

				mMinuteData.clear();
				setminute();
				updateMinute();
				mViewMinute.setVisibleItems(5);

			} else {
				// With the day wheel off item 0, sethour gives the full 00 to 23 and setminute
				// gives all six marks.
				mHourData.clear();
				sethour();
				mViewHour.setVisibleItems(5);
				mMinuteData.clear();
				setminute();
				mViewMinute.setVisibleItems(5);
			}

		} else if (wheel == mViewHour) {
			// Minute limits apply only to the first hour of the first day. Any other pair of
			// positions gets all six marks from setminute.
			if (mViewHour.getCurrentItem() == 0
					&& mViewDay.getCurrentItem() == 0) {
				mMinuteData.clear();
				setminute();
				updateMinute();
				mViewMinute.setVisibleItems(5);
			} else {
				mMinuteData.clear();
				setminute();
				mViewMinute.setVisibleItems(5);
			}
		}
	}

	/**
	 * Each update method binds a new adapter over the current list and returns the wheel to its
	 * first entry. On the first day, that entry is the earliest bookable value.
	 */
	private void updateDay() {
		mViewDay.setViewAdapter(new ArrayWheelAdapter<String>(mActivity,
				mDayData));
		mViewDay.setCurrentItem(0);
	}

	private void updateHour() {
		mViewHour.setViewAdapter(new ArrayWheelAdapter<String>(mActivity,
				mHourData));
		mViewHour.setCurrentItem(0);
	}

	private void updateMinute() {
		mViewMinute.setViewAdapter(new ArrayWheelAdapter<String>(mActivity,
				mMinuteData));
		mViewMinute.setCurrentItem(0);
	}

	@Override
	public void onClick(View v) {
		// Only the close icon and the confirm button register this listener, so any other view
		// here is the confirm button.
		if (v == mIvClose) {
			this.dismiss();
		} else {// 点击确定
			showSelectedResult();
		}

	}

	/**
	 * Each wheel's position is used as an index into its list. The day string keeps its label, for
	 * example "5月3日 今天". This needs the listener from the three-argument constructor.
	 */
	private void showSelectedResult() {
		this.dismiss();
		mTimeItemClickListener.onTimeClickListener(
				mCurrentYear.get(mViewDay.getCurrentItem()),
				mDayData.get(mViewDay.getCurrentItem()),
				mHourData.get(mViewHour.getCurrentItem()),
				mMinuteData.get(mViewMinute.getCurrentItem()));
	}

	/**
	 * Counts whole days from now to the same moment two months later, truncating the millisecond
	 * difference. For example, from 10 June to 10 August it returns 61.
	 */
	private int subday() {
		Calendar cal1 = Calendar.getInstance();
		Calendar cal2 = Calendar.getInstance();
		cal2.add(Calendar.MONTH, 2);
		int days = Long.valueOf(
				(cal2.getTimeInMillis() - cal1.getTimeInMillis())
						/ (60 * 60 * 24 * 1000)).intValue();

		return days;
	}
}
