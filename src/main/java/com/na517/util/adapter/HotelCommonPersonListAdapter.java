/*
 * Shows each passenger in the inherited list as a row with the name and a check mark that mirrors
 * the passenger's selected flag. Views are found once on inflation, kept in a ViewHolder tag and
 * reused when the list view recycles a row.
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
 * 类描述：常用联系人列表adapter
 */
public class HotelCommonPersonListAdapter extends ArrayListAdapter<Passenger> {

	private LayoutInflater mInflater;

	public HotelCommonPersonListAdapter(Activity context) {
		super(context);
		mInflater = LayoutInflater.from(context);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Any exception while binding is only printed, so a failing item can leave a recycled row
		// showing the previous item's name and check state.
		try {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater
						.inflate(R.layout.hotel_common_person_list_item, null);
				holder = new ViewHolder();
				holder.mTvName = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.mCheckedTextView = (CheckedTextView) convertView
						.findViewById(R.id.checked_text_view);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Passenger passer = mList.get(position);
			holder.mTvName.setText(passer.name);
			holder.mCheckedTextView.setChecked(passer.selected);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	static class ViewHolder {
		TextView mTvName;
		CheckedTextView mCheckedTextView;
	}
}
