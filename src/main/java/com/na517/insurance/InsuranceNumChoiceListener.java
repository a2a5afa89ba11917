/*
 * Reacts to the insurance-quantity picker: picking a quantity stores it, shows it with its extra
 * cashback, then closes the picker and clears its choices.
 */
package com.na517.insurance;

import com.na517.model.ChoiceInsuraceNum;
import com.na517.util.InsuranceUtil;

class InsuranceNumChoiceListener implements InsuranceNumListener {
    final InsuranceAddUpdatePassenger activity;

    InsuranceNumChoiceListener(InsuranceAddUpdatePassenger activity) {
        this.activity = activity;
    }

    @Override
    public void onNumDismiss() {
        activity.insuranceDialog.dismiss();
        activity.insuranceChoices.clear();
    }

    @Override
    public void onNumChosen(ChoiceInsuraceNum chosenNum, int position) {
        if (activity.insuranceDialog != null) {
            activity.insuranceNum = chosenNum.num;
            // cashBack is made a String for formatPrice; choosing num 2 displays "2份", and the tip
            // shows the formatted cashback between "额外返现" and "元".
            String multCashBack = "" + chosenNum.cashBack;
            activity.insuranceNumText.setText(activity.insuranceNum + "份");
            activity.tipText.setText("额外返现" + InsuranceUtil.formatPrice(multCashBack)
                    + "元");

            activity.insuranceDialog.dismiss();
            activity.insuranceChoices.clear();
        }
    }
}
