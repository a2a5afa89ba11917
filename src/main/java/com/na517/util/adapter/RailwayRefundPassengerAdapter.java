/*
 * Shows the passengers of an order for refund selection, with name, ticket type, ID type, ID
 * number and a checked mark taken from each passenger's selected flag. Passengers already handled
 * for refund are drawn with lighter text on a light grey background; others use black text on the
 * seat background. Child views are cached in a holder kept as the view tag.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.Passenger;

public class RailwayRefundPassengerAdapter extends ArrayListAdapter<Passenger> {
	/**
	 * Set at the start of every getView to the row being bound; only meaningful during that call.
	 */
	Passenger mItem;
	
	public RailwayRefundPassengerAdapter(Activity context) {
		super(context);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		mItem =mList.get(position);

		// A fresh holder is filled only when a new view is inflated; recycled views replace it
		// with the one from their tag.
		ViewHolder mViewHodler = new ViewHolder();

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_refund_passenger, null);
			mViewHodler.mNameTV = (TextView) convertView
					.findViewById(R.id.tv_name);
			mViewHodler.mPTypeTV = (TextView) convertView
					.findViewById(R.id.tv_p_type);
			mViewHodler.mIdTypeTV = (TextView) convertView
					.findViewById(R.id.tv_id_type);
			mViewHodler.mIdNumTV = (TextView) convertView
					.findViewById(R.id.tv_id_num);
			mViewHodler.mCheckedTextView = (CheckedTextView) convertView
					.findViewById(R.id.checked_text_view);
			mViewHodler.mWholeLay = (LinearLayout) convertView
					.findViewById(R.id.item_bg);
			convertView.setTag(mViewHodler);
		} else {
			mViewHodler = (ViewHolder) convertView.getTag();
		}

		// Both branches set the same three text colours and the background, so a recycled row
		// always gets the look matching its current passenger.
		if (mItem.isHandledRefund) {
			mViewHodler.mNameTV.setTextColor(mContext.getResources().getColor(
					R.color.lighted_black));
			mViewHodler.mIdTypeTV.setTextColor(mContext.getResources()
					.getColor(R.color.lighted_black));
			mViewHodler.mIdNumTV.setTextColor(mContext.getResources().getColor(
					R.color.lighted_black));
			mViewHodler.mWholeLay.setBackgroundResource(R.color.light_gray);
		} else {
			mViewHodler.mNameTV.setTextColor(mContext.getResources().getColor(
					R.color.black));
			mViewHodler.mIdTypeTV.setTextColor(mContext.getResources()
					.getColor(R.color.black));
			mViewHodler.mIdNumTV.setTextColor(mContext.getResources().getColor(
					R.color.black));
			mViewHodler.mWholeLay
					.setBackgroundResource(R.drawable.btn_seat_bg);
		}
		

		mViewHodler.mNameTV.setText(mItem.name);
		// These setText calls take resource ids from Passenger's helpers rather than text.
		mViewHodler.mPTypeTV.setText(Passenger.getPTypeResId(mItem.pType));
		mViewHodler.mIdTypeTV.setText(Passenger.getIdTypeResId(mItem.idType));
		mViewHodler.mIdNumTV.setText(mItem.idNumber);
		// The check mark mirrors the passenger's selected flag on each bind.
		mViewHodler.mCheckedTextView.setChecked(mItem.selected);

		return convertView;
	}

	class ViewHolder {
		TextView mNameTV;
		TextView mPTypeTV;
		TextView mIdTypeTV;
		TextView mIdNumTV;
		CheckedTextView mCheckedTextView;
		LinearLayout mWholeLay;

	}
}
