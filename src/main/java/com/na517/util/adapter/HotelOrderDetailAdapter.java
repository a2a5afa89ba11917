/*
 * Lists an order's guests. Each row shows the passenger's name, type and ID number, plus one
 * seat-type string shared by every row. The seat type is fixed at construction; with the
 * one-argument constructor it stays null.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.Passenger;

/**
 * 类描述：订单详情入住人列表adapter
 */
public class HotelOrderDetailAdapter extends ArrayListAdapter<Passenger> {

	private String mSeatType;

	public HotelOrderDetailAdapter(Activity context) {
		super(context);
	}

	public HotelOrderDetailAdapter(Activity context, String seatType) {
		// Delegates to the one-argument constructor, so the base setup runs before the seat type
		// is stored.
		this(context);
		this.mSeatType = seatType;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Exceptions while binding are only printed, and the row is returned as it stands.
		try {
			// This holder is discarded when a recycled view supplies its own from its tag.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {

				convertView = LayoutInflater.from(mContext).inflate(R.layout.hotel_order_detail_passenger_list, null);
				holder.mTvPassengerName = (TextView) convertView.findViewById(R.id.text_passanger_name);
				holder.mTvPassengerType = (TextView) convertView.findViewById(R.id.text_passenger_type);
				holder.mTvPassengerId   = (TextView) convertView.findViewById(R.id.text_passenger_id);
				holder.mTvSeatType      = (TextView) convertView.findViewById(R.id.text_seat_type);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Passenger p = mList.get(position);
			holder.mTvPassengerName.setText(p.name);
			holder.mTvPassengerType.setText(p.pType);
			holder.mTvPassengerId.setText(p.idNumber);
			holder.mTvSeatType.setText(mSeatType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

		static class ViewHolder {
			TextView mTvPassengerName;
			TextView mTvPassengerType;
			TextView mTvPassengerId;
			TextView mTvSeatType;
		}
}
