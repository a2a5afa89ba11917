/*
 * Handles a tap on a passenger row's insurance button. When the railway-passenger config value is
 * 1, it records the row position on the adapter and opens the insurance dialog; otherwise it only
 * shows a toast.
 */
package com.na517.util.adapter;

import android.view.View;

import com.na517.util.ConfigUtils;
import com.na517.util.ToastUtil;

class InsuranceButtonClickListener implements View.OnClickListener {

	final PassengerInsuranceAdapter adapter;
	
	private int position;
	
	public InsuranceButtonClickListener(PassengerInsuranceAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		if (ConfigUtils.getRailwayPassenger(adapter.activity) == 1) {
			// Must be set before showInsuranceDialog, which reads the passenger at
			// selectedPosition.
			adapter.selectedPosition = position;
			adapter.showInsuranceDialog();
		} else {
			ToastUtil.showToast(adapter.activity, "火车票暂不支持购买保险");
		}
	}
}
