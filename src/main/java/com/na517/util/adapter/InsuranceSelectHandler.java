/*
 * Receives the insurance dialog's result for PassengerAdapter2. A selection is written to the
 * passenger at selectedPosition. The list is then refreshed and passed to the adapter's listener,
 * and the dialog closes. Cancelling only closes the dialog.
 */
package com.na517.util.adapter;

import com.na517.model.Insurance;
import com.na517.view.InsuranceSelectCallback;

class InsuranceSelectHandler implements InsuranceSelectCallback{
	final PassengerAdapter2 adapter;
	InsuranceSelectHandler(PassengerAdapter2 passengerAdapter){
		adapter = passengerAdapter;
	}
	@Override
	public void onCancel() {
		adapter.dialog.dismiss();
	}

	@Override
	public void onInsuranceSelected(Insurance insurance, int index) {
		if (adapter.dialog != null) {

			adapter.items.get(adapter.selectedPosition).Insurance = insurance;

			adapter.setItems(adapter.items);
			adapter.notifyDataSetChanged();
			if (adapter.listener != null){
				adapter.listener.onInsuranceSelected(adapter.items, insurance);
			}
			adapter.dialog.dismiss();
		}
	}
}
