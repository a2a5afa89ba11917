/*
 * Shows a list of MQueryOrderResult orders, inflating one row layout by name and filling five text
 * views from each order. setmQueryOrderResult only swaps the list, so callers have to call
 * notifyDataSetChanged for the change to show.
 */
package com.lorberia.util.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorberia.bean.response.MQueryOrderResult;
import com.lorberia.util.Na517Resource;

import java.util.ArrayList;

/**
 * 机票订单列表：航程、起飞时间、乘机人、金额、状态
 */
public class FlightOrderListAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<MQueryOrderResult> mQueryOrderResult;

	public FlightOrderListAdapter(Context context, ArrayList<MQueryOrderResult> list) {
		mContext = context;
		mQueryOrderResult = list;
	}

	public void setmQueryOrderResult(ArrayList<MQueryOrderResult> list) {
		mQueryOrderResult = list;
	}

	@Override
	public int getCount() {
		// A null list shows zero rows.
		return mQueryOrderResult == null ? 0 : mQueryOrderResult.size();
	}

	@Override
	public Object getItem(int position) {
		return mQueryOrderResult.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are recycled and inflated only when no old view is passed in; each of the five
			// fields is set below, so no stale text is left.
			convertView = LayoutInflater.from(mContext).inflate(
					Na517Resource.getIdByName(mContext, "layout", "flight_order_list_item"), parent, false);
		}
		MQueryOrderResult item = mQueryOrderResult.get(position);
		// VoyageDes is preferred; voyage is used only when VoyageDes is null.
		setText(convertView, "tv_order_voyage", item.VoyageDes != null ? item.VoyageDes : item.voyage);
		setText(convertView, "tv_order_time", item.takeOffTime);
		setText(convertView, "tv_order_passengers", item.passengers);
		// The amount is shown after a yuan sign.
		setText(convertView, "tv_order_price", "¥" + item.totalprice);
		setText(convertView, "tv_order_status", item.orderstatusdes);
		return convertView;
	}

	/**
	 * Finds the view by name on each call; null text is shown as empty.
	 */
	private void setText(View row, String idName, String text) {
		((TextView) row.findViewById(Na517Resource.getIdByName(mContext, "id", idName))).setText(text == null ? "" : text);
	}
}
