/*
 * Long-press handler for a passenger list: it saves the pressed position in the activity's
 * unusedCount, marks the passenger's dataType as 1, and opens the delete dialog with operation
 * code 6.
 */
package com.na517.common;

import android.view.View;
import android.widget.AdapterView;

import com.na517.model.Passenger;

class DeleteAdapterItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final PassengerListActivity activity;

	DeleteAdapterItemLongClickListener(PassengerListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Passenger passenger = (Passenger) (Passenger) parent.getAdapter().getItem(position);
		// FrequentTravellerCallback2's type 2 branch reads unusedCount as a row index into the
		// search adapter.
		activity.unusedCount = position;
		passenger.dataType = 1;////标记删除

		activity.showDeleteDialog(passenger, 6);
		return true;
	}
}
