/*
 * Feeds one month's Day cells into a grid, inflating each cell once and reusing it through a
 * CalendarDayViewHolder kept as the view's tag. Each cell's look is chosen by the Day's flag: 0
 * hides the cell, 1 shows a grey number on the enabled-grid colour, and 2 shows a black day number
 * or a holiday title over a selector background.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.Day;

import java.util.ArrayList;

/**
 * 日历 adapter
 *
 */
public class CalendarDayAdapter extends BaseAdapter {
	/**
	 * Held by reference, so later changes made by the caller appear on the next redraw.
	 */
	private ArrayList<Day> days;
	private Context context;

	public CalendarDayAdapter(Context context, ArrayList<Day> days) {
		super();
		this.context = context;
		this.days = days;
	}

	@Override
	public int getCount() {
		return days.size();
	}

	@Override
	public Object getItem(int position) {
		return days.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@SuppressLint({ "NewApi", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CalendarDayViewHolder holder = null;
		// A cell is inflated only when the grid offers no recycled view; otherwise the holder
		// stored in the tag is reused, so every recycled cell must have been built by this branch.
		if (convertView == null) {
			holder = new CalendarDayViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.calendar_item, null);
			// 设置holder
			holder.layout = (LinearLayout) convertView
					.findViewById(R.id.calendar_layout);
			holder.textView = (TextView) convertView
					.findViewById(R.id.calendar_tv);
			convertView.setTag(holder);
		} else {
			holder = (CalendarDayViewHolder) convertView.getTag();
		}
		Day d = days.get(position);
		// Visibility is reset first because a recycled cell may still be hidden from an earlier
		// flag-0 day.
		holder.layout.setVisibility(View.VISIBLE);
		// 根据不同的日期类型，填充numberTv
		switch (d.flag) {
			case 1:
				holder.layout.setBackgroundColor(context.getResources().getColor(R.color.calendar_grid_enable));
				holder.textView.setText(String.valueOf(d.day));
				holder.textView.setTextColor(Color.GRAY);
				break;
			case 0: // 空的
				holder.layout.setVisibility(View.GONE);
				holder.layout.setBackgroundColor(context.getResources().getColor(R.color.activity_bg_color));
				break;
			case 2:
				if (d.holiday != null) { // 需要写字的某天
					// 节假日或节日
					holder.textView.setText(d.holiday.title);
					// A holiday whose duration is 0 is drawn red; any other duration is drawn
					// blue.
					if (d.holiday.duration == 0)
						holder.textView.setTextColor(Color.RED);
					else
						holder.textView.setTextColor(Color.BLUE);
				} else {
					holder.textView.setText(String.valueOf(d.day));
					holder.textView.setTextColor(Color.BLACK);
				}
				holder.layout
						.setBackgroundResource(R.drawable.calendar_grid_selector);
				break;
		}
		return convertView;
	}

}
