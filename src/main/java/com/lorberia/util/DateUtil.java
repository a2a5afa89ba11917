/*
 * Formats the current time in the default time zone as fourteen digits with no separators,
 * yyyyMMddHHmmss.
 */
package com.lorberia.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {

	/** 当前时间 yyyyMMddHHmmss */
	public static String getNowTime() {
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
	}
}
