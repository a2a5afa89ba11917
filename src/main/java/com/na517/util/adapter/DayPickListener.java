package com.na517.util.adapter;

import com.na517.model.Day;

/**
 * day pick listener
 *
 */
public interface DayPickListener {
	/**
	 * Receives the Day whose grid cell was tapped.
	 */
	public void onDayClick(Day day);
}
