/*
 * Lists expiry-date month strings and gives the selected one a light gray background and the
 * others a selector drawable.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.na517.R;

/**
 * 信用卡有效期月份列表适配器
 * 
 */
public class MonthListAdapter extends BaseListAdapter<String> {
	/**
	 * One-based: setSelectedDay(3) highlights position 2, and the default 0 matches no row, so
	 * nothing is highlighted.
	 */
	private int selectedDay;

	public MonthListAdapter(Activity context) {
		super(context);
	}

	public void setSelectedDay(int selectedDay) {
		this.selectedDay = selectedDay;
		notifyDataSetChanged();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExpirationDateHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.hotel_card_expiration_date_list_item, null);
			holder = new ExpirationDateHolder();
			holder.dateText = (TextView) convertView
					.findViewById(R.id.text_view);

			convertView.setTag(holder);
		} else {
			holder = (ExpirationDateHolder) convertView.getTag();
		}

		// Both backgrounds are set explicitly because a recycled row otherwise keeps its last
		// background.
		if (position == selectedDay - 1) {
			holder.dateText.setBackgroundResource(R.color.light_gray);
		} else {
			holder.dateText
					.setBackgroundResource(R.drawable.hotel_card_date_selector);
		}
		// The text is each item as given; the selection does not depend on it.
		holder.dateText.setText(items.get(position));

		return convertView;
	}

}
