/*
 * Month layout numbers for a calendar; today defaults to 1.
 */
package com.na517.model;

public class FastCalendarData {
	public int firstDayOfWeek, maxday;
	public int today = 1;
	public int year, month;

	public FastCalendarData() {
	}
}
