/*
 * Lists flight change notices, one row per FightChangeInfo. Each row shows the update time, route,
 * carrier and flight number, the original and changed departure times, the passengers and the
 * change reason. getView reuses rows through a FlightChangeHolder and formats each field from the
 * record.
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
import com.na517.model.FightChangeInfo;


public class FlightChangeAdapter extends BaseListAdapter<FightChangeInfo> {
	/**
	 * Holds the same activity that is passed to the superclass.
	 */
	private Context context;

	public FlightChangeAdapter(Activity activity) {
		super(activity);
		this.context = activity;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final FlightChangeHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.flight_change_list_item, null);

			holder = new FlightChangeHolder(this);

			holder.dateTimeView = (TextView) convertView
					.findViewById(R.id.tv_datetime);
			holder.placeView = (TextView) convertView
					.findViewById(R.id.tv_place);
			holder.flightView = (TextView) convertView
					.findViewById(R.id.tv_flight);
			holder.startTimeView = (TextView) convertView
					.findViewById(R.id.tv_start_time);
			holder.changeTimeView = (TextView) convertView
					.findViewById(R.id.tv_change_time);
			holder.passengersView = (TextView) convertView
					.findViewById(R.id.tv_passengers);
			holder.reasonView = (TextView) convertView
					.findViewById(R.id.tv_reson);

			convertView.setTag(holder);
		} else
			holder = (FlightChangeHolder) convertView.getTag();

		FightChangeInfo info = items.get(position);
		holder.dateTimeView.setText("更新时间：" + info.time);

		holder.placeView.setText(info.depCity + "-" + info.arrCity);

		// Only the text before the first "|" is kept; for example, "Name|Code" gives "Name". If
		// there is no "|", or it is the first character (index 0), the whole string is kept.
		String carrierName;
		if (info.carrierName.indexOf("|") > 0)
			carrierName = info.carrierName.substring(0, info.carrierName.indexOf("|"));
		else
			carrierName = info.carrierName;

		holder.flightView.setText(carrierName + "  " + info.flightNum + "  (单程)");

		holder.startTimeView.setText(info.orgDepTime);
		// A changed time that begins with "1900" is shown as "无" instead of the raw value.
		if(info.chgDepTime.startsWith("1900"))
			holder.changeTimeView.setText("无");
		else
			holder.changeTimeView.setText(info.chgDepTime);
		
		// Bars become spaces, so "A|B" shows as "A B"; replaceAll takes a regex, hence the escaped
		// bar.
		holder.passengersView.setText(info.passengers.replaceAll("\\|", " "));

		// Reasons outside 1 to 4 show no reason text.
		switch (info.changeReson) {
		case 1:
			holder.reasonView.setText("航班提前");
			break;
		case 2:
			holder.reasonView.setText("航班延误");
			break;
		case 3:
			holder.reasonView.setText("航班取消");
			break;
		case 4:
			holder.reasonView.setText("航班改变");
			break;
		default:
			holder.reasonView.setText("");
			break;
		}

		return convertView;
	}

}
