/*
 * Lists ID type strings with a radio icon and reuses the bank list's row layout. setSelected
 * stores one type and refreshes, and getView compares each row to it with equals. Recycled rows
 * get both the icon and the divider reset on every call.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.na517.R;

/**
 * 证件类型选择列表: 与 setSelected 传入的类型相同的一行显示选中图标.
 */
public class HotelIdSelectListAdapter extends ArrayListAdapter<String> {

	private String mSelected;

	public HotelIdSelectListAdapter(Context context) {
		super(context);
	}

	public void setSelected(String type) {
		mSelected = type;
		notifyDataSetChanged();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.hotel_back_select_list_item, null);
		}
		TextView textView = (TextView) convertView.findViewById(R.id.text_view);
		String item = mList.get(position);
		// Items must be non-null. A null mSelected leaves every row unselected.
		textView.setCompoundDrawablesWithIntrinsicBounds(item.equals(mSelected) ? R.drawable.radio_selected
				: R.drawable.btn_radio_selector, 0, 0, 0);
		textView.setText(item);
		// Hides the divider only on the last row.
		convertView.findViewById(R.id.view_line).setVisibility(position == mList.size() - 1 ? View.GONE : View.VISIBLE);
		return convertView;
	}
}
