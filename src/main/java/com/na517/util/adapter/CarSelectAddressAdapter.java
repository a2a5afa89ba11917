/*
 * Lists Baidu map PoiInfo results for address selection; each row shows the POI name and
 * "city-address". Views are reused through a ViewHolder kept in the row tag, and only the first
 * row shows the location icon.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.na517.R;

public class CarSelectAddressAdapter extends ArrayListAdapter<PoiInfo> {
	public CarSelectAddressAdapter(Activity context) {
		super(context);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.car_select_address_list_item,
					null);
			holder = new ViewHolder();
			holder.mIvLocation = (ImageView) convertView.findViewById(R.id.iv_location);
			holder.mTvLabelAddress = (TextView) convertView.findViewById(R.id.car_tv_location);
			holder.mTvDetailAddress = (TextView) convertView.findViewById(R.id.car_tv_address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both branches set the visibility because a recycled view may come from the first row or
		// from any other. Position 0 shows the icon and all other positions hide it.
		if (position == 0) {
			holder.mIvLocation.setVisibility(View.VISIBLE);
		} else {
			holder.mIvLocation.setVisibility(View.GONE);
		}

		holder.mTvLabelAddress.setText(mList.get(position).name);
		// The fields are concatenated directly, so a null city or address appears as the text
		// "null".
		holder.mTvDetailAddress.setText(mList.get(position).city + "-" + mList.get(position).address);

		return convertView;
	}

	static class ViewHolder {
		ImageView mIvLocation;
		TextView mTvDetailAddress, mTvLabelAddress;
	}
}
