/*
 * Renders RailwayOrder items as list rows with order or refund time, stations, train number with
 * line type, departure date and time, a passenger summary, and a status text whose colour follows
 * the same status. A static holder stored in the view tag keeps the eight TextViews of a recycled
 * row, and every field is rewritten per bind.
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
import com.na517.model.RailwayOrder;
import com.na517.util.TrainUtil;

public class RailwayOrderListAdapter extends ArrayListAdapter<RailwayOrder> {
	private LayoutInflater mInflater;
	/**
	 * Context used to resolve the status colour.
	 */
	private Context mContext;

	public RailwayOrderListAdapter(Activity context) {
		super(context);
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		// Inflation and view lookup happen only for new rows; recycled rows bring their holder in
		// the tag.
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.railway_order_list_item,
					null);
			mViewHolder.mTextOrderCreateTimeTitle = (TextView) convertView
					.findViewById(R.id.text_order_time_title);
			mViewHolder.mTextOrderDate = (TextView) convertView
					.findViewById(R.id.text_order_date);
			mViewHolder.mTextStartStation = (TextView) convertView
					.findViewById(R.id.text_start_station);
			mViewHolder.mTextEndStation = (TextView) convertView
					.findViewById(R.id.text_end_station);
			mViewHolder.mTextTrianId = (TextView) convertView
					.findViewById(R.id.text_train_id);
			mViewHolder.mTextStartDate = (TextView) convertView
					.findViewById(R.id.text_departure_date);
			mViewHolder.mTextPassengerName = (TextView) convertView
					.findViewById(R.id.text_person_name);
			mViewHolder.mTextNewOrder = (TextView) convertView
					.findViewById(R.id.text_new_order);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		RailwayOrder orderItem = mList.get(position);
		// orderType 2 titles the time as refund time; any other value titles it as order time.
		if (orderItem.orderType == 2) {
			mViewHolder.mTextOrderCreateTimeTitle.setText("退票时间:");
		} else {
			mViewHolder.mTextOrderCreateTimeTitle.setText("下单时间:");
		}
		mViewHolder.mTextOrderDate.setText(orderItem.orderCreatTime);
		mViewHolder.mTextStartStation.setText(orderItem.startStation);
		mViewHolder.mTextEndStation.setText(orderItem.stopStation);
		// Train number is followed by TrainUtil.getLineType of the same number in parentheses,
		// e.g. "G1" gives "G1(" plus that result plus ")".
		mViewHolder.mTextTrianId.setText(orderItem.tripNumber + "("
				+ TrainUtil.getLineType(orderItem.tripNumber) + ")");
		mViewHolder.mTextStartDate.setText(orderItem.depDate + " "
				+ orderItem.depTime);
		// With a sum above 1 the first passenger's name gets a count suffix, e.g. "A等3人"; a sum of
		// 1 shows the bare name. Both read passengerList index 0, so that list needs an entry
		// whenever the sum is at least 1; a sum of 0 or less clears the text.
		if (orderItem.OrderPassengerSum > 1) {
			mViewHolder.mTextPassengerName
					.setText(orderItem.passengerList.get(0).name + "等"
							+ orderItem.OrderPassengerSum + "人");
		} else if (orderItem.OrderPassengerSum == 1) {
			mViewHolder.mTextPassengerName
					.setText(orderItem.passengerList.get(0).name);
		} else {
			mViewHolder.mTextPassengerName.setText("");
		}
		// Text and colour both come from orderStatus, so the two stay consistent.
		mViewHolder.mTextNewOrder.setText(RailwayOrder
				.getStatusString(orderItem.orderStatus));
		mViewHolder.mTextNewOrder.setTextColor(RailwayOrder
				.getColorByOrderStatus(mContext, orderItem.orderStatus));

		return convertView;
	}

	static class ViewHolder {
		TextView mTextOrderCreateTimeTitle;
		TextView mTextOrderDate;
		TextView mTextStartStation;
		TextView mTextEndStation;
		TextView mTextTrianId;
		TextView mTextStartDate;
		TextView mTextPassengerName;
		TextView mTextNewOrder;

	}

}
