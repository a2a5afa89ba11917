/*
 * Shows an order's voyages as checkable rows. The constructor flattens each voyage into a map of
 * display strings, and getView binds those strings plus a checkbox state read from the static
 * isSelected map. That map is keyed by row position and is reset to all false whenever an adapter
 * is built, so every instance of this class shares it.
 */
package com.lorberia.util.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lorberia.bean.response.OrderInfo;
import com.lorberia.db.finaldb.CityFinalUtil;
import com.lorberia.util.Na517Resource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RescheduleFlightListAdapter extends BaseAdapter {
	public Context context;
	/**
	 * Shared by all instances. Every position from 0 to getCount()-1 is filled, which getView
	 * relies on because it unboxes the value.
	 */
	public static Map<Integer, Boolean> isSelected;
	private LayoutInflater mInflater;
	private List<Map<String, Object>> mData;
	private OrderInfo mOrderInfo;

	public RescheduleFlightListAdapter(Context context, OrderInfo orderInfo) {
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		mOrderInfo = orderInfo;
		inIt();
	}

	/**
	 * Rebuilds the row data from the order. Calling it again after the voyages change also clears
	 * all selections.
	 */
	public void inIt() {
		mData = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < mOrderInfo.voyages.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			// Departure and arrival codes are turned into city names, giving text such as "CityA -
			// CityB".
			map.put("city", CityFinalUtil.getInstance(context).getCityByCode(mOrderInfo.voyages.get(i).depcode).cname
					+ " - " + CityFinalUtil.getInstance(context).getCityByCode(mOrderInfo.voyages.get(i).arrcode).cname);
			map.put("airconpany", mOrderInfo.voyages.get(i).flightno);
			// Departure and arrival times are joined with a dash, so A and B give "A-B".
			map.put("airptime", mOrderInfo.voyages.get(i).Depttime + "-" + mOrderInfo.voyages.get(i).Arrtime);
			mData.add(map);
		}

		isSelected = new HashMap<Integer, Boolean>();
		for (int i = 0; i < mData.size(); i++) {
			isSelected.put(i, false);
		}
	}

	public int getCount() {
		return mData.size();
	}

	/**
	 * Items are not exposed: this returns null and getItemId returns 0, so the position is the
	 * only row key.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(Na517Resource.getIdByName(context, "layout", "change_ticket_listview_model"), null);
			holder.cBox = (CheckBox) convertView.findViewById(Na517Resource.getIdByName(context, "id", "changeticbox"));
			holder.cityTv = (TextView) convertView.findViewById(Na517Resource.getIdByName(context, "id", "changetic_tv1"));
			holder.airConpanyTv = (TextView) convertView.findViewById(Na517Resource.getIdByName(context, "id", "changetic_tv2"));
			holder.airPTime = (TextView) convertView.findViewById(Na517Resource.getIdByName(context, "id", "changetk_airp_time"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The checkbox is set on every bind because a recycled view still carries the previous
		// row's state.
		holder.cBox.setChecked(isSelected.get(position));
		holder.cityTv.setText(mData.get(position).get("city").toString());
		holder.airConpanyTv.setText(mData.get(position).get("airconpany").toString());
		holder.airPTime.setText(mData.get(position).get("airptime").toString());
		return convertView;

	}

	public final class ViewHolder {
		public CheckBox cBox;
		public TextView cityTv;
		public TextView airConpanyTv;
		public TextView airPTime;
	}
}
