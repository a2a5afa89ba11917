/*
 * Single-choice list of strings where the chosen row is found by value, not by position.
 * setSelectedValue stores the value and refreshes, and getView compares each item with it, marks
 * matches with the selected radio drawable and hides the divider under the last row.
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
 * 单选列表适配器
 * 
 */
public class IdTypeListAdapter extends BaseListAdapter<String> {

	/** 当前选中的值 */
	private String selectedValue;

	public IdTypeListAdapter(Activity context) {
		super(context);
	}

	/**
	 * 设置当前选中的值
	 * 
	 * @param selectedValue
	 */
	public void setSelectedValue(String selectedValue) {
		this.selectedValue = selectedValue;
		notifyDataSetChanged();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the holder type of the generic single-choice row.
		BackSelectHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.hotel_back_select_list_item, null);
			holder = new BackSelectHolder();
			holder.lineView = convertView.findViewById(R.id.view_line);
			holder.textView = (TextView) convertView
					.findViewById(R.id.text_view);

			convertView.setTag(holder);
		} else {
			holder = (BackSelectHolder) convertView.getTag();
		}

		// Every item equal to selectedValue is marked, so duplicates all show as selected; a null
		// selectedValue marks none, while a null item throws here.
		if (items.get(position).equals(selectedValue)) {
			holder.textView.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.radio_selected, 0, 0, 0);
		} else {
			holder.textView.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.btn_radio_selector, 0, 0, 0);
		}

		if (position == items.size() - 1) {
			holder.lineView.setVisibility(View.GONE);
		} else {
			holder.lineView.setVisibility(View.VISIBLE);
		}
		holder.textView.setText(items.get(position));

		return convertView;
	}
}
