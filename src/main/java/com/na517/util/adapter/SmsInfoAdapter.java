/*
 * Shows text messages from the caller's list, each with a title, content and formatted time. Rows
 * reuse an SmsInfoViewHolder stored as the view's tag. The title is the sender's name when
 * present, otherwise the phone number. The time is read as a number and formatted by TimeUtil.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.SmsInfo;
import com.na517.util.TimeUtil;

import java.util.ArrayList;

public class SmsInfoAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<SmsInfo> smsList;

	public SmsInfoAdapter(Context context, ArrayList<SmsInfo> smsList) {
		this.context = context;
		this.smsList = smsList;
	}

	@Override
	public int getCount() {
		return smsList.size();
	}

	@Override
	public Object getItem(int position) {
		return smsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "DefaultLocale", "NewApi", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final SmsInfo sms = smsList.get(position);
		SmsInfoViewHolder holder;
		if (convertView == null) {
			holder = new SmsInfoViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.sms_item, null);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.sms_title);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.sms_content);
			holder.dateText = (TextView) convertView.findViewById(R.id.sms_date);
			convertView.setTag(holder);
		} else {
			holder = (SmsInfoViewHolder) convertView.getTag();
		}
		// A null or empty name falls back to the phone number.
		if (sms.name != null) {
			if (!sms.name.equals("")) {
				holder.titleText.setText(sms.name);
			} else {
				holder.titleText.setText(sms.phone);
			}
		} else {
			holder.titleText.setText(sms.phone);
		}
		holder.contentText.setText(sms.content);
		// time must be a decimal long string; anything else throws NumberFormatException while the
		// row is bound.
		holder.dateText.setText(TimeUtil.getTimeFromDate(java.lang.Long.parseLong(sms.time)));
		return convertView;
	}

}
