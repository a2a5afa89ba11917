/*
 * Long-press handler that marks the pressed passenger with dataType 1 and opens the activity's
 * delete dialog with operation code 5. Unlike the code 6 handler, it leaves unusedCount unchanged,
 * and returning true consumes the press.
 */
package com.na517.common;

import android.view.View;
import android.widget.AdapterView;

import com.na517.model.Passenger;

class DeletePassengerLongClickListener implements AdapterView.OnItemLongClickListener {
	final PassengerListActivity activity;

	DeletePassengerLongClickListener(PassengerListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Passenger passenger = (Passenger) (Passenger) parent.getAdapter().getItem(position);
		passenger.dataType = 1;////标记删除

		activity.showDeleteDialog(passenger, 5);
		return true;
	}
}
