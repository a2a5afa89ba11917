/*
 * Binds booked railway passengers to item_raiway_pass rows showing name, ticket type, ID type and
 * number, seat, and any bought insurance with its status. Insurance rows are hidden unless the
 * passenger has an Insurance with a nonzero BuyerPrice. Car and seat texts get their unit suffix
 * only when it is missing.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.Insurance;
import com.na517.model.Passenger;
import com.na517.util.StringUtils;

public class RailwayPassengerAdapter extends ArrayListAdapter<Passenger> {
	private LayoutInflater mPopupInfalter;
	
	public RailwayPassengerAdapter(Activity context) {
		super(context);
		mPopupInfalter = LayoutInflater.from(context);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		Passenger passenger = mList.get(position);
		// Read before the holder is set up; may be null, which hides the insurance views.
		Insurance mInsurance = passenger.Insurance;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mPopupInfalter.inflate(R.layout.item_raiway_pass, null);
			holder.mPassengerName = (TextView) convertView
					.findViewById(R.id.detail_passenger_name);
			holder.mPassengerId = (TextView) convertView
					.findViewById(R.id.detail_id);
			holder.mPassengerIdType = (TextView) convertView
					.findViewById(R.id.detail_id_type);
			holder.mPassengerInsuance = (TextView) convertView
					.findViewById(R.id.detail_passenger_insuance);
			holder.mSeatNoTv = (TextView) convertView
					.findViewById(R.id.seat_no_tv);
			holder.mInsuranceName = (TextView) convertView.findViewById(R.id.insurance_name);
			holder.mInsurancePriceAndStatus = (TextView) convertView.findViewById(R.id.insurance_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.mPassengerName.setText(passenger.name);

		// Only "0" and "1" show a ticket type; any other code leaves the text empty.
		if ("0".equalsIgnoreCase(passenger.pType)) {
			holder.mPassengerInsuance.setText("成人");
		} else if ("1".equalsIgnoreCase(passenger.pType)) {
			holder.mPassengerInsuance.setText("儿童");
		} else {
			holder.mPassengerInsuance.setText("");
		}
		// The int overload of setText resolves the resource id from Passenger.getIdTypeResId.
		holder.mPassengerIdType.setText(Passenger
					.getIdTypeResId(passenger.idType));
		holder.mPassengerId.setText(passenger.idNumber);
		
		// Both insurance views are explicitly shown or hidden on every path so a recycled row
		// never keeps another row's visibility.
		if (mInsurance != null) {
			if (mInsurance.BuyerPrice != 0) {
				holder.mInsurancePriceAndStatus.setVisibility(View.VISIBLE);
				holder.mInsuranceName.setVisibility(View.VISIBLE);
				holder.mInsuranceName.setText(mInsurance.ProductName);
				// An empty status string drops the bracket, e.g. price 20 with status S gives
				// "20元(S)", without status "20元".
				if (!("".equalsIgnoreCase(
						Insurance.getInsuranceStatus(passenger.insuranceStatus)))) {
					holder.mInsurancePriceAndStatus.setText(mInsurance.BuyerPrice
							+ "元(" + Insurance.getInsuranceStatus(passenger.insuranceStatus) + ")");
				}else {
					holder.mInsurancePriceAndStatus.setText(mInsurance.BuyerPrice +"元");
				}
			}else {
				holder.mInsurancePriceAndStatus.setVisibility(View.GONE);
				holder.mInsuranceName.setVisibility(View.GONE);
			}
		}else {
			holder.mInsurancePriceAndStatus.setVisibility(View.GONE);
			holder.mInsuranceName.setVisibility(View.GONE);
		}
		

		// Suffixes are added only when absent, e.g. box "05" and seat "12A" give "05车12A号", while
		// "05车" stays as is; empty values contribute nothing.
		String trainbox = "";
		String seatNo = "";
		if (!StringUtils.isEmpty(passenger.trainBoxNo)) {
			if (passenger.trainBoxNo.contains("车")) {
				trainbox =passenger.trainBoxNo;
			}else {
				trainbox =  passenger.trainBoxNo + "车";
			}
		}
		if (!StringUtils.isEmpty(passenger.seatNo)) {
			if (passenger.seatNo.contains("号")) {
				seatNo = passenger.seatNo;
			}else {
				seatNo = passenger.seatNo + "号";
			}
		}
		holder.mSeatNoTv.setText(trainbox + seatNo);

		return convertView;
	}

	class ViewHolder {
		TextView mPassengerName;
		TextView mPassengerId;
		TextView mPassengerIdType;
		TextView mPassengerInsuance;
		TextView mSeatNoTv;
		TextView mInsuranceName;
		TextView mInsurancePriceAndStatus;
	}

}
