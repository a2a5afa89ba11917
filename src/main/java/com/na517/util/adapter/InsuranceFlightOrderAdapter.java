/*
 * Binds flight order entries into list rows that show the route, flight number, PNR code,
 * departure time and passenger names. Each new row is inflated once, and its text views are cached
 * in a holder kept as the view tag. Recycled rows reuse that holder and are rebound from the entry
 * at the requested position.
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
import com.na517.util.DateUtil;

public class InsuranceFlightOrderAdapter extends BaseListAdapter<InsuranceFlightOrderBase> {
	private Context context;

	public InsuranceFlightOrderAdapter(Activity context) {
		super(context);
		this.context = context;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		InsuranceFlightOrderViewHolder holder;
		View view;
		if (convertView == null) {
			holder = new InsuranceFlightOrderViewHolder(this);

			view = LayoutInflater.from(context).inflate(R.layout.insurable_flight_order_list_item, null);
			holder.lineText = (TextView) view
					.findViewById(R.id.insurable_order_details_flight_line);
			holder.flightNoText = (TextView) view
					.findViewById(R.id.insurable_order_details_flight_no);
			holder.pnrText = (TextView) view
					.findViewById(R.id.insurable_order_details_pnr);
			holder.depTimeText = (TextView) view
					.findViewById(R.id.insurable_order_details_dep_time);
			holder.passengersText = (TextView) view
					.findViewById(R.id.insurable_order_details_passengers);

			view.setTag(holder);

		} else {
			holder = (InsuranceFlightOrderViewHolder) convertView
					.getTag();
			view = convertView;
		}

		InsuranceFlightOrderBase flight = list.get(position);
		// The route is the departure and arrival cities joined by a spaced dash.
		holder.lineText.setText(flight.depCity + " - " + flight.arrCity);
		holder.flightNoText.setText(flight.flightNo);
		holder.depTimeText.setText("起飞时间：" + DateUtil.formatDateTime(flight.takeOffTime));
		holder.pnrText.setText("PNR编码：" + flight.pnrCode);
		// Sets the bare label first so that, when passenger is null, a recycled row does not keep
		// the names from its previous entry.
		holder.passengersText.setText("乘客姓名：");
		if (flight.passenger != null) {
			String passengerStr = "乘客姓名：";
			int size = flight.passenger.size();
			// Joins names with a slash and puts none after the last, so names A and B give the
			// label followed by A/B. An empty list leaves only the label.
			for (int i = 0; i < size; i++) {
				passengerStr += flight.passenger.get(i).name;
				if (i != size - 1)
					passengerStr += "/";
			}
			holder.passengersText.setText(passengerStr);
		}

		return view;

	}

}
