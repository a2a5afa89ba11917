/*
 * Seven day-label and day-value slots that form one calendar row.
 */
package com.na517.model;

import android.text.SpannableStringBuilder;

public class CalendarRowData {
	/**
	 * Pre-fills all seven labels with empty builders, so appending never hits null.
	 */
	public CalendarRowData() {
		dayText = new SpannableStringBuilder[7];
		for (int i = 0; i < 7; i++)
			dayText[i] = new SpannableStringBuilder();
	}

	public SpannableStringBuilder[] dayText;
	public int[] dayValue = new int[7];
}
