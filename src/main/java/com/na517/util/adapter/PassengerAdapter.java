/*
 * Binds each Passenger to one detail_item row showing name, ID type label, ID number and a line
 * combining ticket type with insurance. The entrance value given to the Activity constructor
 * decides how a bought insurance is described: 0 shows its price, and any other value shows
 * product name and copy count. Rows are recycled through a holder kept as the view's tag, so every
 * field is rewritten on each call.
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
import com.na517.model.Passenger;
import com.na517.util.InsuranceUtils;

public class PassengerAdapter extends ArrayListAdapter<Passenger> {
	/**
	 * Stays 0 when built through the Context constructor, so that path always describes insurance
	 * by price.
	 */
	int mEntrance = 0;
	private LayoutInflater mPopupInfalter;

	public PassengerAdapter(Activity context, int INSURANCE_ENTRANCE) {
		super(context);
		this.mEntrance = INSURANCE_ENTRANCE;
		mPopupInfalter = LayoutInflater.from(context);
	}

	public PassengerAdapter(Context context) {
		super(context);
		mPopupInfalter = LayoutInflater.from(context);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        // A new row inflates the layout once and caches its TextViews in the tag; a recycled row
        // reuses them.
        ViewHolder holder = null;
        Passenger passenger = mList.get(position);
        if (convertView == null) {
        	holder = new ViewHolder();
            convertView = mPopupInfalter.inflate(R.layout.detail_item, null);
            holder.mPassengerName =(TextView) convertView.findViewById(R.id.detail_passenger_name);
            holder.mPassengerId = (TextView) convertView.findViewById(R.id.detail_id);
            holder.mPassengerIdType = (TextView) convertView.findViewById(R.id.detail_id_type);
            holder.mPassengerInsuance = (TextView) convertView.findViewById(R.id.detail_passenger_insuance);
            convertView.setTag(holder);       
        } else {
            holder =(ViewHolder) convertView.getTag();
            }
        
        holder.mPassengerName.setText(passenger.name);
        String typeAndIns = "";

		// Codes "0", "1" and "2" give the adult, child and infant ticket labels; any other code
		// leaves the prefix empty, so only the bracketed insurance part shows.
		if ("0".equalsIgnoreCase(passenger.pType)) {
			typeAndIns = "成人票";
		} else if ("1".equalsIgnoreCase(passenger.pType)) {
			typeAndIns = "儿童票";
		} else if ("2".equalsIgnoreCase(passenger.pType)) {
			typeAndIns = "婴儿票";
		} 
        
    	// A null Insurance and a KeyID of "0" both mean none, e.g. an adult without insurance
    	// reads "成人票(保险0份)".
    	if (passenger.Insurance==null) {
        	holder.mPassengerInsuance.setText(typeAndIns+"(保险0份)");
		}else if (passenger.Insurance.KeyID.equals("0")) {
        	holder.mPassengerInsuance.setText(typeAndIns+"(保险0份)");
        }else {
        	 // Entrance 0 formats RealPrice through InsuranceUtils.handlePrice; otherwise
        	 // ProductName is followed directly by InsurNum.
        	 if (mEntrance==0) {
				holder.mPassengerInsuance.setText(typeAndIns+"(保险"+InsuranceUtils.handlePrice(passenger.Insurance.RealPrice+"")+"元)");
			}else {
        		holder.mPassengerInsuance.setText(typeAndIns+"("+passenger.Insurance.ProductName+passenger.InsurNum+"份)");
			}
		}
       String idNameString = "";
		// Only codes 1 to 6 have a label; any other code sets empty text, which still clears what
		// a recycled row showed.
		switch (passenger.idType) {
		case 1:
			idNameString = "身份证";
			break;
		case 2:
			idNameString = "护照";
			break;
		case 3:
			idNameString = "军官证";
			break;
		case 4:
			idNameString = "士兵证";
			break;
		case 5:
			idNameString = "台胞证";
			break;
		case 6:
			idNameString = "其他";
			break;
		}
		holder.mPassengerIdType.setText(idNameString);
		holder.mPassengerId.setText(passenger.idNumber);
		return convertView;
	}
}
