/*
 * Converts between date strings, Date, Calendar and millis, creating a SimpleDateFormat with
 * Locale.CHINA on each call. String formatters parse through parse(), which tries PATTERNS in
 * order when no format is given. formatDateTimeToString and its callers return the input unchanged
 * when parsing fails. getDaysInfo builds a month grid for a date picker, marking days between
 * today and today plus PRESALE_DAYS as selectable and attaching holidays from getHolidayInfo.
 */
package com.na517.util;

import android.content.Context;

import com.na517.model.Day;
import com.na517.model.Holiday;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间的解析、格式化与计算
 */
public class TimeUtil {

	private static final String[] WEEK = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
	/** 未给格式时依次尝试的格式 */
	private static final String[] PATTERNS = { "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm",
			"yyyy-M-d" };
	/** 预售期：可选日期为今天起 180 天 */
	private static final int PRESALE_DAYS = 180;

	public static Date ParseStringtoDate(String value, String format) {
		if (value == null) {
			return null;
		}
		try {
			// A null value gives null, and surrounding spaces are trimmed. parse reads from the
			// start and ignores trailing text, and the default lenient mode rolls out-of-range
			// fields forward.
			return new SimpleDateFormat(format, Locale.CHINA).parse(value.trim());
		} catch (ParseException e) {
			return null;
		}
	}

	private static Date parse(String value, String format) {
		if (format != null) {
			return ParseStringtoDate(value, format);
		}
		// The order matters because parsing ignores trailing text. "yyyy-M-d" would also accept a
		// value that carries a time and silently drop the time, so the longer patterns come first.
		for (String p : PATTERNS) {
			Date d = ParseStringtoDate(value, p);
			if (d != null) {
				return d;
			}
		}
		return null;
	}

	public static String dateTime2String(Date date, String format) {
		return new SimpleDateFormat(format, Locale.CHINA).format(date);
	}

	public static String getTime2String(long millis, String format) {
		return dateTime2String(new Date(millis), format);
	}

	/** 按 from 格式解析（为 null 时自动识别）再按 to 格式输出，解析不了时原样返回 */
	public static String formatDateTimeToString(String from, String to, String value) {
		Date d = parse(value, from);
		return d == null ? value : dateTime2String(d, to);
	}

	public static String formatDateTimeToString(String value) {
		// A value in the "yyyy-MM-dd'T'HH:mm:ss" form comes back in "yyyy-MM-dd HH:mm" form,
		// without seconds.
		return formatDateTimeToString(null, "yyyy-MM-dd HH:mm", value);
	}

	public static String getCurrentDateTime(String format) {
		return dateTime2String(new Date(), format);
	}

	public static String getTime() {
		return getCurrentDateTime("yyyy-MM-dd HH:mm:ss");
	}

	public static String getTime(long millis) {
		return getTime2String(millis, "yyyy-MM-dd HH:mm:ss");
	}

	public static String getTimeFromDate(long millis) {
		return getTime2String(millis, "yyyy-MM-dd HH:mm");
	}

	/** 月日，如 03月05日 */
	public static String getMAD(String value) {
		return formatDateTimeToString(null, "MM月dd日", value);
	}

	/** 月日，如 3月5日 */
	public static String getMAD1(String value) {
		return formatDateTimeToString(null, "M月d日", value);
	}

	public static String getDateTime(String value) {
		return formatDateTimeToString(null, "MM月dd日 HH:mm", value);
	}

	/** 时间（HH:mm）的小时是否在 [start, end) 内 */
	public static boolean compareTime(String time, int start, int end) {
		// Only the hour is compared, and minutes are ignored. With start 8 and end 9, "08:59" is
		// true and "09:00" is false. An unparseable time gives false.
		Date d = ParseStringtoDate(time, "HH:mm");
		if (d == null) {
			return false;
		}
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		int hour = c.get(Calendar.HOUR_OF_DAY);
		return hour >= start && hour < end;
	}

	public static String getWeekFromCalendar(Calendar calendar, String format) {
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes WEEK, whose first entry
		// is Sunday.
		return dateTime2String(calendar.getTime(), format) + " " + WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/** 日期加星期，from 为 null 时自动识别，to 为 null 时用 MM月dd日 */
	public static String getWeekFromCalendar(String from, String to, String value) {
		Date d = parse(value, from);
		if (d == null) {
			return value;
		}
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		return getWeekFromCalendar(c, to == null ? "MM月dd日" : to);
	}

	public static String getWeekFromSting(String date) {
		Date d = parse(date, null);
		if (d == null) {
			return "";
		}
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/** yyyy-MM-dd 日期之后 days 天 */
	public static String getDateAfter(String date, int days) {
		// An unparseable date is returned unchanged.
		Date d = ParseStringtoDate(date, "yyyy-MM-dd");
		if (d == null) {
			return date;
		}
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		// Calendar.add rolls over month and year boundaries, and a negative days value goes
		// backwards.
		c.add(Calendar.DAY_OF_MONTH, days);
		return dateTime2String(c.getTime(), "yyyy-MM-dd");
	}

	/** 分钟数转为 X小时Y分 */
	public static String getTimeFromMin(Integer minutes) {
		// null counts as 0, giving "0分". 135 gives "2小时15分", and 120 gives "2小时" with no minutes
		// part.
		int m = minutes == null ? 0 : minutes;
		if (m < 60) {
			return m + "分";
		}
		return (m / 60) + "小时" + (m % 60 == 0 ? "" : (m % 60) + "分");
	}

	/** calendar 的日期距今天的天数 */
	public static double subDate(Calendar calendar) {
		Calendar today = Calendar.getInstance();
		Calendar day = (Calendar) calendar.clone();
		// Both calendars are cut to midnight, so the time of day does not affect the result.
		for (Calendar c : new Calendar[] { today, day }) {
			c.set(Calendar.HOUR_OF_DAY, 0);
			c.set(Calendar.MINUTE, 0);
			c.set(Calendar.SECOND, 0);
			c.set(Calendar.MILLISECOND, 0);
		}
		// Dividing by a day's millis and rounding absorbs the one-hour difference across a
		// daylight-saving change. Tomorrow at 23:00 gives 1, and past days give negative values.
		return Math.round((day.getTimeInMillis() - today.getTimeInMillis()) / (24 * 3600 * 1000.0));
	}

	/** 预售期跨越的月数 */
	public static int calculateCountMonth() {
		Calendar today = Calendar.getInstance();
		Calendar last = Calendar.getInstance();
		last.add(Calendar.DAY_OF_MONTH, PRESALE_DAYS);
		// Counts months inclusive of both ends. From November (MONTH 10) to May of the next year
		// (MONTH 4), the result is 1*12 + 4 - 10 + 1 = 7.
		return (last.get(Calendar.YEAR) - today.get(Calendar.YEAR)) * 12 + last.get(Calendar.MONTH)
				- today.get(Calendar.MONTH) + 1;
	}

	/** 固定日期的法定节日（元旦、劳动节、国庆节），今年与明年，日期为 yyyy-MM-dd */
	public static ArrayList<Holiday> getHolidayInfo(Context context) {
		ArrayList<Holiday> list = new ArrayList<Holiday>();
		int year = Calendar.getInstance().get(Calendar.YEAR);
		// Only these three fixed month-day dates are produced, for this year and the next, six
		// entries in all. context is not used.
		String[][] fixed = { { "01-01", "元旦" }, { "05-01", "劳动节" }, { "10-01", "国庆节" } };
		for (int y = year; y <= year + 1; y++) {
			for (String[] f : fixed) {
				Holiday h = new Holiday();
				h.date = y + "-" + f[0];
				h.title = f[1];
				list.add(h);
			}
		}
		return list;
	}

	/**
	 * calendar 所在月的日历格：月初前的空格 flag 0，今天以前及预售期以后 flag 1，可选日期 flag 2
	 */
	public static ArrayList<Day> getDaysInfo(Calendar calendar, Context context) {
		ArrayList<Day> days = new ArrayList<Day>();
		// Works on a clone so the caller's calendar is left in place.
		Calendar c = (Calendar) calendar.clone();
		c.set(Calendar.DAY_OF_MONTH, 1);
		// DAY_OF_WEEK of the 1st minus 1 gives the number of leading blank cells for Sunday-first
		// columns. A month starting on a Wednesday (4) gets 3 blanks.
		int blank = c.get(Calendar.DAY_OF_WEEK) - 1;
		for (int i = 0; i < blank; i++) {
			Day d = new Day();
			d.flag = 0;
			days.add(d);
		}
		String today = getCurrentDateTime("yyyy-MM-dd");
		Calendar lastCal = Calendar.getInstance();
		lastCal.add(Calendar.DAY_OF_MONTH, PRESALE_DAYS);
		// today and last are zero-padded yyyy-MM-dd strings, so comparing them as strings orders
		// them like dates, with both ends inclusive.
		String last = dateTime2String(lastCal.getTime(), "yyyy-MM-dd");
		ArrayList<Holiday> holidays = getHolidayInfo(context);
		int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int i = 1; i <= max; i++) {
			c.set(Calendar.DAY_OF_MONTH, i);
			Day d = new Day();
			d.year = c.get(Calendar.YEAR);
			d.month = c.get(Calendar.MONTH) + 1;
			d.day = i;
			String date = dateTime2String(c.getTime(), "yyyy-MM-dd");
			d.flag = date.compareTo(today) >= 0 && date.compareTo(last) <= 0 ? 2 : 1;
			// Compares by the same yyyy-MM-dd string format that getHolidayInfo produces.
			for (Holiday h : holidays) {
				if (h.date.equals(date)) {
					d.holiday = h;
				}
			}
			days.add(d);
		}
		return days;
	}
}
