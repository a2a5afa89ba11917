/*
 * Receives the result of the passenger screen's insurance picker. A cancel only closes the dialog.
 * A pick copies the product into the passenger, sets the insured count, the note and both labels,
 * and then closes the dialog.
 */
package com.na517.railway;

import com.na517.model.Insurance;
import com.na517.view.RailwayInsuranceSelectCallback;

class InsuranceDialogDismissListener implements RailwayInsuranceSelectCallback {
    final RailwayAddUpdatePassengerActivity activity;

    InsuranceDialogDismissListener(RailwayAddUpdatePassengerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        this.activity.mDialog.dismiss();
    }

    @Override
    public void onInsuranceSelected(Insurance newInsurance, int choice) {
        // Nothing is applied when the activity holds no dialog.
        if (this.activity.mDialog != null) {
            this.activity.mPassenger.Insurance = newInsurance;
            // InsurNum depends only on KeyID: "0" gives 0 and any other value gives 1. The choice
            // index is not used.
            if ("0".equals(newInsurance.KeyID)) {
                this.activity.mPassenger.InsurNum = 0;
            } else {
                this.activity.mPassenger.InsurNum = 1;
            }
            this.activity.updateInsuranceNote(newInsurance.KeyID);
            this.activity.mViewList.mTextInsuranceNameTv.setText(newInsurance.ProductName);
            this.activity.mViewList.mInsuranceRemarkTv.setText(newInsurance.Remark);
            this.activity.mDialog.dismiss();
        }
    }
}
