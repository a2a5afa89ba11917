/*
 * Lists saved contacts with a name and a check mark taken from each Passenger's selected field.
 * The inflater is created once in the constructor and reused for every new row.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.Passenger;

/**
 * 常用联系人选择列表适配器
 *
 */
public class PassengerAdapter3 extends BaseListAdapter<Passenger> {
	private LayoutInflater inflater;

	public PassengerAdapter3(Activity activity) {
		super(activity);
		inflater = LayoutInflater.from(activity);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Any exception while binding is printed and swallowed, and the row is returned as far as
		// it got bound.
		try {
			PassengerHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.hotel_common_person_list_item, null);
				holder = new PassengerHolder();
				holder.nameText = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.checkedText = (CheckedTextView) convertView
						.findViewById(R.id.checked_text_view);
				convertView.setTag(holder);
			} else {
				holder = (PassengerHolder) convertView.getTag();
			}
			Passenger passenger = items.get(position);
			holder.nameText.setText(passenger.name);
			// Refreshed on each bind because recycled rows carry the previous passenger's state.
			holder.checkedText.setChecked(passenger.selected);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

}
