/*
 * Holds one month's layout. Month is 1-based, and today is its first selectable day.
 */
package com.lorberia.util.calendar;

public class CalendarData {
	//  每个月份情况   
	public int year;
	public int month;
	public int today = 1;
	public int maxday;//   天数   
	public int firstDayOfWeek;
}
