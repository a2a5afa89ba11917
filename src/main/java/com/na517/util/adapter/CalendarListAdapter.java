/*
 * Shows a list of months, each row holding a title and a GridView of that month's days. getView
 * gives each grid a new CalendarAdapter over the month's Day list and an OnItemSelected bound to
 * the row index. A cell tap looks up mLists at that row and cell and passes the Day to the
 * listener from setOnDayListener. That listener must be set before any cell is tapped.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.Day;

import java.util.ArrayList;

public class CalendarListAdapter extends BaseAdapter {

	/** Viewholder */
	class ViewHolder {
		TextView mTitleTv;

		GridView mGirdView;
	}

	private Context mContext;

	private OnDayListener mOnDayListener;

	public void setOnDayListener(OnDayListener onDayListener) {
		mOnDayListener = onDayListener;
	}

	public interface OnDayListener {
		public void onDayClick(Day day);
	}

	private ArrayList<ArrayList<Day>> mLists;

	public CalendarListAdapter(Context context,
			ArrayList<ArrayList<Day>> dayNums) {
		mContext = context;
		mLists = dayNums;
	}

	@Override
	public int getCount() {
		return mLists.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index itself, not the month's list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "NewApi", "InflateParams" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.date_list_item, null);
			holder = new ViewHolder();
			holder.mGirdView = (GridView) convertView.findViewById(R.id.gridview);
			holder.mTitleTv = (TextView) convertView.findViewById(R.id.view_date_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 填充数据
		ArrayList<Day> days = mLists.get(position);
		holder.mGirdView.setAdapter(new CalendarAdapter(mContext, days));
		// The title uses the year and month of the first day with flag 2, falling back to index 0
		// when none has it. For example, flags 0,0,2,... pick index 2.
		int size = days.size();
		int pos = 0;
		for (int i = 0; i < size; i++) {
			if (days.get(i).flag == 2) {
				pos = i;
				break;
			}
		}
		holder.mTitleTv.setText(days.get(pos).year + "年" + days.get(pos).month
				+ "月");

		// A new listener on each bind keeps the row index correct when the row view is recycled
		// for another month.
		holder.mGirdView.setOnItemClickListener(new OnItemSelected(position));

		return convertView;
	}

	class OnItemSelected implements AdapterView.OnItemClickListener {

		/**
		 * Index of the month in mLists; the grid's own position then picks the day.
		 */
		private int mPos;

		public OnItemSelected(int pos) {
			mPos = pos;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			mOnDayListener.onDayClick(mLists.get(mPos).get(position));
		}
	}
}
