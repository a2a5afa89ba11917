/*
 * Shows a single-choice list of strings. Each row has its text and a radio image that is on only
 * for the entry equal to the checked value given at construction. It reuses the mail item layout
 * and keeps the list in the inherited items field.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.na517.R;

import java.util.ArrayList;

public class StringChoiceAdapter extends BaseListAdapter<String> {
	/**
	 * Matched with exact string equality, so any difference in case or spacing leaves every row
	 * off.
	 */
	String selectedValue = "";

	public StringChoiceAdapter(Activity context, ArrayList<String> datas, String checkedValue) {
		super(context);

		this.items = datas;
		this.selectedValue = checkedValue;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StringChoiceViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.mail_item, null);
			holder = new StringChoiceViewHolder(this);
			holder.titleText = (TextView) convertView.findViewById(R.id.mail_tv);
			holder.selectImage = (ImageView) convertView.findViewById(R.id.mail_img);
			convertView.setTag(holder);
		}
		else {
			holder = (StringChoiceViewHolder) convertView.getTag();
		}
		// 控制选择图标
		if (selectedValue.equals(items.get(position))) {
			holder.selectImage.setImageResource(R.drawable.radiobutton_on);
		}
		else {
			holder.selectImage.setImageResource(R.drawable.radiobutton_off);
		}

		holder.titleText.setText(items.get(position));

		return convertView;
	}
}
