/*
 * Handles a tap on a passenger's insurance button. When ConfigUtils.getRailwayPassenger returns 1,
 * it stores the row position on the adapter and opens the insurance dialog. Otherwise it shows a
 * toast saying train tickets cannot buy insurance.
 */
package com.na517.util.adapter;

import android.view.View;

import com.na517.util.ConfigUtils;
import com.na517.util.ToastUtil;

class InsuranceButtonListener  implements View.OnClickListener{

	final PassengerAdapter2 adapter;
	private int position;

	public InsuranceButtonListener(PassengerAdapter2 passengerAdapter, int pos) {
		adapter = passengerAdapter;
		position = pos;
	}

	@Override
	public void onClick(View v) {
		int railwaypassenger = ConfigUtils.getRailwayPassenger(adapter.context);
		if(railwaypassenger == 1){
			adapter.selectedPosition = position;
			adapter.showInsuranceDialog();
		} else {
			ToastUtil.showToast(adapter.context, "火车票暂不支持购买保险");
		}
	}

}
