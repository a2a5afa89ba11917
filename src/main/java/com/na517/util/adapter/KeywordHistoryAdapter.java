/*
 * Shows stored keywords in reverse order, so the list's last entry appears at the top. The row
 * count is fixed from the list size at construction, so later changes to the list's length are not
 * reflected in getCount.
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

import java.util.List;

public class KeywordHistoryAdapter extends BaseAdapter {
	private Context context;
	private List<String> keywords;
	private LayoutInflater mInflater;
	/**
	 * Index of the final keyword at construction; an empty list gives -1 and therefore a count of
	 * zero.
	 */
	private int lastIndex = 0;

	public KeywordHistoryAdapter(Context c, List<String> keys) {
		this.context = c;
		this.keywords = keys;
		this.mInflater = LayoutInflater.from(context);
		lastIndex = keys.size() - 1;
	}

	@Override
	public int getCount() {
		return lastIndex + 1;
	}

	@Override
	public Object getItem(int position) {
		// Positions are mirrored: with three keywords, position 0 reads index 2 and position 2
		// reads index 0.
		return keywords.get(lastIndex - position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		KeywordHistoryViewHolder holder = null;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.keyword_list_item, null);
			holder = new KeywordHistoryViewHolder();
			holder.historyText = (TextView) convertView.findViewById(R.id.text_history);
			convertView.setTag(holder);
		}
		else {
			holder = (KeywordHistoryViewHolder) convertView.getTag();
		}
		holder.historyText.setText(keywords.get(lastIndex - position));
		return convertView;

	}

}
