package com.na517.view;

import android.view.View;

/**
 * Any click is forwarded as a cancel; the view's callback must be set.
 */
class InsuranceTypeClickListener implements View.OnClickListener {
	final InsuranceTypeView view;
	InsuranceTypeClickListener(InsuranceTypeView view) {
		this.view = view;
	}
	@Override
	public void onClick(View v) {
		view.mOnDialogDismissListener.onCancelListener();
	}
}
