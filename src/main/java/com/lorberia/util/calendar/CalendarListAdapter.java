/*
 * Renders calendar rows in a list. Each CalendarRowData becomes either a month title or a
 * seven-cell week, and each cell's look and click behaviour are chosen from its dayValue code. A
 * TextClickListener per cell holds the cell's value and forwards it to the OnDayListener, so a
 * click reports month index * 100 + day, or the preset marker. Views are recycled through Holder,
 * which is why every styling step is reapplied on each bind.
 */
package com.lorberia.util.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorberia.util.DisplayUtils;
import com.lorberia.util.Na517Resource;

import java.util.ArrayList;

public class CalendarListAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<CalendarRowData> mRowData;
	/**
	 * Must be set before a selectable cell is clicked, because those clicks call it directly.
	 */
	private OnDayListener mOnDayListener;

	public CalendarListAdapter(Context context, ArrayList<CalendarRowData> mRowDataList) {
		this.mContext = context;
		this.mRowData = mRowDataList;
	}

	/**
	 * 设置监听；   
	 *
	 * @param mOnDayListener
	 */
	public void setOnDayListener(OnDayListener mOnDayListener) {
		this.mOnDayListener = mOnDayListener;
	}

	/**
	 * 日历回调
	 */
	public interface OnDayListener {
		/**
		 * dayValue is month index * 100 + day, or PREVIOUS_DATA for the preset day.
		 */
		void onDayClick(int dayValue);
	}

	/**
	 * 日期点击；   
	 */
	private class TextClickListener implements View.OnClickListener {
		/**
		 * Updated on every bind, so a recycled cell reports its current day rather than the one it
		 * first showed.
		 */
		private int mPosition;

		public void setPosition(int position) {
			mPosition = position;
		}

		@Override
		public void onClick(View v) {

			// The blank, greyed and title markers (-1, -2, -3) and 0 are ignored. Positive values
			// and the preset marker are forwarded.
			if (mPosition > 0 || mPosition == CalendarRowData.PREVIOUS_DATA || mPosition < -(100)) {
				//  选择日期  
				mOnDayListener.onDayClick(mPosition);
			}

		}

	}

	@Override
	public int getCount() {
		return mRowData.size();
	}

	/**
	 * Replaces the row list and redraws. The adapter keeps a reference to the passed list rather
	 * than a copy.
	 */
	public void notifyDataSetChanged(ArrayList<CalendarRowData> mRowData) {
		this.mRowData = mRowData;
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return mRowData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({"ResourceAsColor", "InflateParams"})
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CalendarRowData data = mRowData.get(position);
		Holder holder;
		if (null == convertView) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(Na517Resource.getIdByName(mContext, "layout", "calendar_row"), null);
			holder.mTitle = (TextView) convertView.findViewById(Na517Resource.getIdByName(mContext, "id", "calendar_title"));
			holder.mDate = (LinearLayout) convertView.findViewById(Na517Resource.getIdByName(mContext, "id", "ll_calendar_row_date"));
			// Each cell gets one listener for the life of the view; only its position changes
			// later.
			for (int i = 0; i < holder.mTv.length; i++) {
				// The seven day cells are the children of the date row, in column order.
				holder.mTv[i] = (TextView) holder.mDate.getChildAt(i);
				holder.mTl[i] = new TextClickListener();
			}
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// A title row carries its text in cell 0 only, so the week strip is hidden and the day
		// cells are left untouched.
		if (data.dayValue[0] == CalendarRowData.TITLE_DATA) {
			holder.mTitle.setText(data.dayText[0]);
			holder.mDate.setVisibility(View.GONE);
			holder.mTitle.setVisibility(View.VISIBLE);
		} else {
			holder.mDate.setVisibility(View.VISIBLE);
			holder.mTitle.setVisibility(View.GONE);
			for (int i = 0; i < holder.mTv.length; i++) {
					holder.mTv[i].setVisibility(View.VISIBLE);
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.mTv[i].getLayoutParams();
					// Plain day numbers such as "15" match and get large text with wider margins.
					// Labels such as holiday titles, the relabelled near days and empty blank
					// cells get smaller text.
					if (data.dayText[i].toString().matches("[0-9]{1,2}")) {
						holder.mTv[i].setTextSize(22);
						int dim = DisplayUtils.dp2px(mContext, 6.0F);
						params.setMargins(dim, dim, dim, dim);
					} else {
						holder.mTv[i].setTextSize(14);
						int dim = DisplayUtils.dp2px(mContext, 2.0F);
						params.setMargins(dim, dim, dim, dim);
					}
					holder.mTv[i].setLayoutParams(params);
					holder.mTv[i].setText(data.dayText[i]);
					holder.mTl[i].setPosition(data.dayValue[i]);
					holder.mTv[i].setOnClickListener(holder.mTl[i]);
					// Column 0 is Sunday and column 6 is Saturday, because rows are filled from
					// Calendar.DAY_OF_WEEK, which starts at Sunday.
					if (i == 0 || i == 6) {
						//  周六周日
						holder.mTv[i].setTextColor(mContext.getResources().getColor(
								Na517Resource.getIdByName(mContext, "color", "btn_bg_clicked")));
					} else {
						holder.mTv[i].setTextColor(mContext.getResources().getColor(
								Na517Resource.getIdByName(mContext, "color", "font_major_color")));
					}

					// Runs after the weekend colouring, so the greyed and preset branches override
					// that text colour.
					if (data.dayValue[i] > 0) {
						//  可选日期;  
						holder.mTv[i].setBackgroundResource(Na517Resource.getIdByName(mContext, "drawable", "calendar_selector"));
					} else if (data.dayValue[i] == CalendarRowData.INVALID_DATA) {
						//  无效数据   
						holder.mTv[i].setBackgroundColor(Color.parseColor("#00000000"));
					} else if (data.dayValue[i] == CalendarRowData.UNCLICKABLE_DATA) {
						holder.mTv[i].setBackgroundColor(Color.parseColor("#00000000"));
						holder.mTv[i].setTextColor(Color.parseColor("#D0D0D0"));
					} else if (data.dayValue[i] == CalendarRowData.PREVIOUS_DATA) {
						holder.mTv[i].setBackgroundResource(Na517Resource.getIdByName(mContext, "drawable", "calendar_chosed"));
						holder.mTv[i].setTextColor(Color.parseColor("#FFFFFF"));
					} else {
						holder.mTv[i].setBackgroundResource(Na517Resource.getIdByName(mContext, "drawable", "calendar_chosed"));
					}

				}
			}
		return convertView;
	}

	/**
	 * 变量缓存；   
	 *
	 */
	class Holder {
		public Holder() {
		}

		TextView mTitle;
		LinearLayout mDate;
		TextView[] mTv = new TextView[7];
		TextClickListener[] mTl = new TextClickListener[7];
	}

}
