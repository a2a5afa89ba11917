/*
 * Click handler that closes the insurance-info activity it was built with, whatever view was
 * clicked.
 */
package com.na517.railway;

import android.view.View;

class InsuranceFinishListener implements View.OnClickListener {
	final InsuranceThatActivity activity;

	InsuranceFinishListener(InsuranceThatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
