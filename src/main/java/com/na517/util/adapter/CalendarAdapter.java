/*
 * Fills a calendar grid with one cell per Day, styling each cell by the Day's flag. Flag 0 hides
 * the cell. Flag 1 shows the day number in gray on the enabled-grid color. Flag 2 shows a holiday
 * title or the day number on a selector background. Cells are recycled through a ViewHolder kept
 * in each view's tag.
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

public class CalendarAdapter extends BaseAdapter {

	/** Viewholder */
	class ViewHolder {
		TextView mTextView;

		LinearLayout mLayout;
	}

	private Context mContext;

	private ArrayList<Day> mDayLists;

	public CalendarAdapter(Context context, ArrayList<Day> mDayLists) {
		mContext = context;
		this.mDayLists = mDayLists;
	}

	@Override
	public int getCount() {
		return mDayLists.size();
	}

	@Override
	public Object getItem(int position) {
		return mDayLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "NewApi", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.calendar_item, null);
			holder = new ViewHolder();
			holder.mLayout = (LinearLayout) convertView
					.findViewById(R.id.calendar_layout);
			holder.mTextView = (TextView) convertView
					.findViewById(R.id.calendar_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Day day = mDayLists.get(position);
		// Each handled case sets visibility again, so a cell hidden for one flag shows for
		// another. Flags outside 0-2 leave the recycled cell's earlier state untouched.
		switch (day.flag) {
		// A hidden cell gets no text update; any text left from recycling stays but is not
		// visible.
		case 0:
			holder.mLayout.setVisibility(View.GONE);
			holder.mLayout.setBackgroundColor(mContext.getResources().getColor(
					R.color.activity_bg_color));
			break;
		case 1:
			holder.mLayout.setVisibility(View.VISIBLE);
			holder.mLayout.setBackgroundColor(mContext.getResources().getColor(
					R.color.calendar_grid_enable));
			holder.mTextView.setText(String.valueOf(day.day));
			holder.mTextView.setTextColor(Color.GRAY);
			break;
		case 2:

			// A holiday title replaces the number; duration 0 paints it red and any other duration
			// paints it blue.
			if (day.holiday != null) {
				holder.mTextView.setText(day.holiday.title);
				if (day.holiday.duration == 0) {
					holder.mTextView.setTextColor(Color.RED);
				} else {
					holder.mTextView.setTextColor(Color.BLUE);
				}
			} else {
				holder.mTextView.setText(String.valueOf(day.day));
				holder.mTextView.setTextColor(Color.BLACK);
			}
			holder.mLayout.setVisibility(View.VISIBLE);
			holder.mLayout
					.setBackgroundResource(R.drawable.calendar_grid_selector);
			break;
		default:
			break;
		}
		return convertView;
	}

}
