package com.na517.insurance;

import android.view.View;

/**
 * Any click forwards a cancel to the listener of the number view.
 */
class InsuranceNumViewClickListener implements View.OnClickListener {
    final InsuranceNumView numView;

    InsuranceNumViewClickListener(com.na517.insurance.InsuranceNumView view) {
        this.numView = view;
    }

    @Override
    public void onClick(View v) {
        numView.mOnDialogDismissListener.onCancelListener();
    }
}
