/*
 * Holds a month row's day grid and title view, kept as that row's tag.
 */
package com.na517.util.adapter;

import android.widget.GridView;
import android.widget.TextView;

/**
 * 月份ViewHolder
 *
 */
class MonthViewHolder {
    GridView gridView;
    TextView titleView;
}
