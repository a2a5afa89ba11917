/*
 * Shows a list of text lines, one line per row, from the caller's list, which is held by
 * reference. Each row reuses an SmsDetailViewHolder stored as the view's tag. getCount and getItem
 * read the same list, so changes to it show after a refresh.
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

import java.util.ArrayList;

public class SmsDetailAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> lines;

	public SmsDetailAdapter(Context context, ArrayList<String> lines) {
		this.context = context;
		this.lines = lines;
	}

	@Override
	public int getCount() {
		return lines.size();
	}

	@Override
	public Object getItem(int position) {
		return lines.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "DefaultLocale", "NewApi", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final String line = lines.get(position);
		SmsDetailViewHolder holder;
		// Only a new row is inflated and searched for its text view; a recycled row gets its
		// holder back from the tag.
		if (convertView == null) {
			holder = new SmsDetailViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.sms_detail, null);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.sms_info_content);
			convertView.setTag(holder);
		} else {
			holder = (SmsDetailViewHolder) convertView.getTag();
		}

		holder.contentText.setText(line);
		return convertView;
	}

}
