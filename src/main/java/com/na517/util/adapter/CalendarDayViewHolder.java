/*
 * Keeps one calendar cell's layout and text view, stored as that cell's tag.
 */
package com.na517.util.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 日历gridvivew Item holder
 *
 */
class CalendarDayViewHolder {
	LinearLayout layout;
	TextView textView;

}
