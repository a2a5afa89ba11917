/*
 * Lists zones by name and marks selected ones by text color rather than a check mark; selection is
 * read from each Zone's selected field on every bind.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.Zone;

/**
 * 区域列表适配器
 *
 */
public class ZoneListAdapter extends BaseListAdapter<Zone> {

	public ZoneListAdapter(Context context) {
		super(context);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ZoneHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.hotel_key_world_zone_list_item, null);
			holder = new ZoneHolder();
			holder.textView = (TextView) convertView
					.findViewById(R.id.text_view);

			convertView.setTag(holder);
		} else {
			holder = (ZoneHolder) convertView.getTag();
		}

		// Selected zones use nav_back_normal and others gray; both colors are set so a recycled
		// row does not keep the previous color.
		if (items.get(position).selected) {
			holder.textView.setTextColor(context.getResources().getColor(R.color.nav_back_normal));
		} else {
			holder.textView.setTextColor(context.getResources().getColor(R.color.gray));
		}
		holder.textView.setText(items.get(position).zoneName);

		return convertView;
	}

}
