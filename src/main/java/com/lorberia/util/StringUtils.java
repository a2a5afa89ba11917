/*
 * Checks for empty strings and formats the current time with fixed patterns.
 */
package com.lorberia.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 字符串工具
 */
public class StringUtils {

	public static boolean isEmpty(String str) {
		// Blank strings and the word "null" in any case count as empty; for example, " NULL "
		// returns true.
		return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
	}

	/** 当天日期 yyyy-MM-dd */
	public static String currentTimeString() {
		return getDateTimeByFormat("yyyy-MM-dd");
	}

	/** 当前时间 yyyy-MM-dd HH:mm:ss */
	public static String getDateTime() {
		return getDateTimeByFormat("yyyy-MM-dd HH:mm:ss");
	}

	public static String getDateTimeByFormat(String format) {
		// Makes a new formatter per call and uses the device's default time zone.
		return new SimpleDateFormat(format, Locale.CHINA).format(new Date());
	}

	/** 当前毫秒数，作请求ID */
	public static String getTime() {
		return String.valueOf(System.currentTimeMillis());
	}
}
