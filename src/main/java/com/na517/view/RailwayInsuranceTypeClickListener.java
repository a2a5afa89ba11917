/*
 * Click handler that forwards to RailwayInsuranceTypeView's dismiss listener through
 * onCancelListener; that listener must be set before any click.
 */
package com.na517.view;

import android.view.View;

class RailwayInsuranceTypeClickListener implements View.OnClickListener {
	final RailwayInsuranceTypeView view;
	RailwayInsuranceTypeClickListener(RailwayInsuranceTypeView view) {
		this.view = view;
	}
	@Override
	public void onClick(View v) {
		view.mOnDialogDismissListener.onCancelListener();
	}
}
