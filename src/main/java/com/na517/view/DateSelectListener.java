/*
 * Receives the chosen year and 1-based month from CardExpirationDialog.
 */
package com.na517.view;

public interface DateSelectListener {
	public void onDateSelected(int year, int month);
}
