/*
 * Caches the five text views of an insurable flight order row, along with a reference to the
 * adapter that created it.
 */
package com.na517.util.adapter;

import android.widget.TextView;

class InsuranceFlightOrderViewHolder {
	TextView lineText;
	TextView flightNoText;
	TextView passengersText;
	TextView depTimeText;
	TextView pnrText;
	
	final InsuranceFlightOrderAdapter adapter;
	
	  
    InsuranceFlightOrderViewHolder(InsuranceFlightOrderAdapter adapter)  
    {
        this.adapter = adapter;  
    }
}
