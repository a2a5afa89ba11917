/*
 * Lists BankCard names with a radio icon. setSelected stores one name and refreshes, and getView
 * compares each bank name to it with equals. Rows are reused through convertView, so each call
 * resets both the icon and the divider.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.BankCard;

/**
 * 发卡银行选择列表: 名称与 setSelected 传入值相同的银行显示选中图标.
 */
public class HotelBankSelectListAdapter extends ArrayListAdapter<BankCard> {

	private String mSelected;

	public HotelBankSelectListAdapter(Context context) {
		super(context);
	}

	public void setSelected(String name) {
		mSelected = name;
		notifyDataSetChanged();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.hotel_back_select_list_item, null);
		}
		TextView textView = (TextView) convertView.findViewById(R.id.text_view);
		BankCard bank = mList.get(position);
		// bank.name must not be null. A null mSelected leaves every row unselected.
		textView.setCompoundDrawablesWithIntrinsicBounds(bank.name.equals(mSelected) ? R.drawable.radio_selected
				: R.drawable.btn_radio_selector, 0, 0, 0);
		textView.setText(bank.name);
		// Only the last row hides its divider: with 5 banks, position 4 has no line.
		convertView.findViewById(R.id.view_line).setVisibility(position == mList.size() - 1 ? View.GONE : View.VISIBLE);
		return convertView;
	}
}
