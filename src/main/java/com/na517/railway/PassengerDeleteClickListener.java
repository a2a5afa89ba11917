/*
 * Asks for confirmation before a passenger is removed from the order form. Each instance binds the
 * activity, the passenger's row view and its Passenger. The confirm and cancel listeners get this
 * instance as parent and read those fields, so the row and the passenger are removed together.
 */
package com.na517.railway;

import android.view.View;

import com.na517.R;
import com.na517.model.Passenger;
import com.na517.util.DialogUtils;

class PassengerDeleteClickListener implements View.OnClickListener {
	
	final RailwayCreateOrderActivity activity; 
	final View view; 
	final Passenger passenger; 
	PassengerDeleteClickListener(RailwayCreateOrderActivity activity, View view, Passenger passenger){
		this.activity = activity; 
		this.view = view; 
		this.passenger = passenger; 
	}

	@Override
	public void onClick(View v) {
		
		DialogUtils.showTextDialog(activity.context, activity.getResources().getString(R.string.hint),
                activity.getResources().getString(R.string.create_order_del_passgener),
                activity.getResources().getString(R.string.dialog_ok),activity.getResources().getString(R.string.dialog_cancel),
                new PassengerDeleteConfirmListener(this),
                new PassengerDeleteCancelListener(this));
	}

}
