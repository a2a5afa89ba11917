/*
 * Fills one list row per flight insurance order, reusing the view group kept in a recycled row's
 * tag. Each row shows the route, flight number, PNR code, formatted take-off time and the
 * passenger names joined by slashes.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.InsuranceFlightOrderBase;
import com.na517.util.TimeUtil;

public class InsurableOrderListAdapter extends ArrayListAdapter<InsuranceFlightOrderBase> {
	private Context mContext;

	public InsurableOrderListAdapter(Activity context) {
		super(context);
		this.mContext = context;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderItemView itemView;
		if (convertView == null) {
			itemView = new OrderItemView();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.insurable_flight_order_list_item,null);
			itemView.mFlightLine = (TextView) convertView.findViewById(R.id.insurable_order_details_flight_line);
			itemView.mFlightNo = (TextView) convertView.findViewById(R.id.insurable_order_details_flight_no);
			itemView.mPNR = (TextView) convertView.findViewById(R.id.insurable_order_details_pnr);
			itemView.mDepTime = (TextView) convertView.findViewById(R.id.insurable_order_details_dep_time);
			itemView.mPassenger = (TextView) convertView.findViewById(R.id.insurable_order_details_passengers);
			convertView.setTag(itemView);
		} else {
			itemView = (OrderItemView) convertView.getTag();
		}
		InsuranceFlightOrderBase orderInfo = mList.get(position);
		itemView.mFlightLine.setText(orderInfo.depCity + " - " + orderInfo.arrCity);
		itemView.mFlightNo.setText(orderInfo.flightNo);
		itemView.mDepTime.setText("起飞时间：" + TimeUtil.formatDateTimeToString(orderInfo.takeOffTime));
		itemView.mPNR.setText("PNR编码：" + orderInfo.pnrCode);
		// The label is first set to its bare prefix, so when an order has no passenger list the
		// early return below still leaves no previous order's names on a recycled row.
		itemView.mPassenger.setText("乘客姓名：");
		String passNames = "乘客姓名：";
		if(null != orderInfo.passenger){
			// A slash goes between names but not after the last one; for passengers A and B the
			// text is the prefix followed by A/B, and an empty list leaves just the prefix.
			for(int i = 0; i < orderInfo.passenger.size(); i++){
				passNames += orderInfo.passenger.get(i).name;
				if(i != orderInfo.passenger.size() - 1){
					passNames += "/";
				}
			}
		}else{
			return convertView;
		}
		itemView.mPassenger.setText(passNames);
		return convertView;
	}

	/**
	 * Holds the five text views, found once when a row is inflated.
	 */
	private class OrderItemView {
		private TextView mFlightLine;
		private TextView mFlightNo;
		private TextView mPNR;
		private TextView mDepTime;
		private TextView mPassenger;
	}
}
