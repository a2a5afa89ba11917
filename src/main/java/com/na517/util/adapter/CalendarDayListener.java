/*
 * Receives the value of a day cell the user tapped.
 */
package com.na517.util.adapter;

public interface CalendarDayListener {
	void onDayClick(int day);
}
