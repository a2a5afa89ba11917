/*
 * Close button for the insurance tip screen; a tap finishes the activity.
 */
package com.na517.flight;

import android.view.View;

class TipCloseClickListener implements View.OnClickListener {

	final InsuranceTipActivity activity;
	
	TipCloseClickListener(InsuranceTipActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
