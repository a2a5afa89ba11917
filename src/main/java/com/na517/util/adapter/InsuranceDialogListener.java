/*
 * Receives the insurance dialog's result for PassengerInsuranceAdapter. On a selection, it stores
 * the chosen insurance on the passenger at the adapter's selectedPosition, refreshes the rows,
 * passes the whole list to the adapter's callback if one is set, and then closes the dialog. On
 * cancel, it only closes the dialog.
 */
package com.na517.util.adapter;

import com.na517.model.Insurance;
import com.na517.view.InsuranceSelectCallback;

class InsuranceDialogListener implements InsuranceSelectCallback {

	final PassengerInsuranceAdapter adapter;
	
	InsuranceDialogListener(PassengerInsuranceAdapter adapter) {
		this.adapter = adapter;
	}
	
	
	@Override
	public void onCancel() {
		adapter.dialog.dismiss();
	}

	@Override
	public void onInsuranceSelected(Insurance insurance, int totalCount) {
		if (adapter.dialog != null) {
			adapter.list.get(adapter.selectedPosition).Insurance = insurance;
			adapter.setList(adapter.list);
			adapter.notifyDataSetChanged();
			if (adapter.callback != null)
				adapter.callback.onInsuranceSelected(adapter.list, insurance);
			adapter.dialog.dismiss();
		}
	}
	
}
