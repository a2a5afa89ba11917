/*
 * Binds each passenger into an item_raiway_pass row. A row shows the name, an adult or child
 * label, the id type and number, an optional insurance line and a carriage-and-seat text. Views
 * are looked up once per inflated row and cached in a PassengerViewHolder2 stored as the view's
 * tag, so recycled rows skip the lookups.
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

public class PassengerAdapter4 extends BaseListAdapter<Passenger> {

    private LayoutInflater inflater;

    public PassengerAdapter4(Activity context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Passenger passenger = items.get(position);
        Insurance insurance = passenger.Insurance;
        PassengerViewHolder2 holder;

        if (null == convertView) {
            holder = new PassengerViewHolder2(this);
            convertView = inflater.inflate(R.layout.item_raiway_pass, null);
            holder.passengerName = (TextView) convertView.findViewById(R.id.detail_passenger_name);
            holder.idNumber = (TextView) convertView.findViewById(R.id.detail_id);
            holder.idType = (TextView) convertView.findViewById(R.id.detail_id_type);
            holder.passengerType = (TextView) convertView.findViewById(R.id.detail_passenger_insuance);
            holder.seatNo = (TextView) convertView.findViewById(R.id.seat_no_tv);

            holder.insuranceName = (TextView) convertView.findViewById(R.id.insurance_name);
            holder.insurancePrice = (TextView) convertView.findViewById(R.id.insurance_price);

            convertView.setTag(holder);
        } else {
            holder = (PassengerViewHolder2) convertView.getTag();
        }

        holder.passengerName.setText(passenger.name);
        // pType "0" shows the adult label and "1" the child label; any other value clears the
        // field so a recycled row keeps no stale label.
        if ("0".equalsIgnoreCase(passenger.pType)) {
            holder.passengerType.setText("成人");
        } else if ("1".equalsIgnoreCase(passenger.pType)) {
            holder.passengerType.setText("儿童");
        } else {
            holder.passengerType.setText("");
        }
        holder.idType.setText(Passenger.getIdTypeResId(passenger.idType));
        holder.idNumber.setText(passenger.idNumber);

        // The insurance name and price appear only when the passenger has insurance with a
        // non-zero BuyerPrice. Both other paths hide them, which recycled rows rely on.
        if (null != insurance) {
            if (0 != insurance.BuyerPrice) {
                holder.insurancePrice.setVisibility(View.VISIBLE);
                holder.insuranceName.setVisibility(View.VISIBLE);
                holder.insuranceName.setText(insurance.ProductName);

                // The price is followed by 元, then by the status in parentheses when
                // getInsuranceStatus returns a non-empty text; otherwise the price and 元 stand
                // alone.
                if (!"".equalsIgnoreCase(Insurance.getInsuranceStatus(passenger.insuranceStatus))) {
                    holder.insurancePrice.setText(insurance.BuyerPrice + "元("+Insurance.getInsuranceStatus(passenger.insuranceStatus)+")");
                } else {
                    holder.insurancePrice.setText(insurance.BuyerPrice + "元");
                }
            } else {
                holder.insurancePrice.setVisibility(View.GONE);
                holder.insuranceName.setVisibility(View.GONE);
            }

        } else {
            holder.insurancePrice.setVisibility(View.GONE);
            holder.insuranceName.setVisibility(View.GONE);
        }

        // Carriage and seat get their unit suffixes 车 and 号 only when these are not already
        // present. So "5" and "12A" give "5车12A号", while "5车" stays as it is; an empty part adds
        // nothing.
        String carNo = "";
        String seatNo = "";
        if (!StringUtils.isEmpty(passenger.trainBoxNo)){
            carNo = passenger.trainBoxNo.contains("车") ? passenger.trainBoxNo:passenger.trainBoxNo+"车";
        }
        if (!StringUtils.isEmpty(passenger.seatNo)){
            seatNo = passenger.seatNo.contains("号") ? passenger.seatNo:passenger.seatNo+"号";
        }
        holder.seatNo.setText(carNo+seatNo);
        return convertView;
    }
}
