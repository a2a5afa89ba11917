/*
 * Applies the insurance picked in the activity's insurance dialog to the passenger and updates the
 * price and rebate labels. KeyID "0" sets zero copies. Any other choice sets one copy, shows its
 * RealPrice, and shows RealPrice minus BuyerPrice as extra cash back. Both cancelling and
 * selecting dismiss the dialog.
 */
package com.na517.common;

import android.text.Html;

import com.na517.model.Insurance;
import com.na517.util.InsuranceUtil;
import com.na517.view.InsuranceSelectCallback;

class InsuranceSelectListener implements InsuranceSelectCallback {
    final AddUpdatePassengerActivity activity;

    InsuranceSelectListener(AddUpdatePassengerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.insuranceDialog.dismiss();
    }

    @Override
    public void onInsuranceSelected(Insurance insurance, int i) {
        // A selection that arrives while the dialog field is null is ignored, leaving the
        // passenger's insurance unchanged.
        if (activity.insuranceDialog != null) {
            activity.passenger.Insurance = insurance;
            if ("0".equals(insurance.KeyID)) {
                activity.passenger.InsurNum = 0;
                activity.viewHolder.insuranceText.setText("0份");
                activity.rebateText.setText("少赚￥16");
            } else {
                activity.passenger.InsurNum = 1;
                // The rebate is the difference turned into a string and passed through
                // InsuranceUtil.formatPrice; for example, RealPrice 20 and BuyerPrice 5 give 15
                // before formatting.
                String s = InsuranceUtil.formatPrice((new StringBuilder()).append("").append(insurance.RealPrice - insurance.BuyerPrice).toString());
                activity.viewHolder.insuranceText.setText((new StringBuilder()).append("￥").append(InsuranceUtil.formatPrice((new StringBuilder()).append("").append(insurance.RealPrice).toString())).toString());
                activity.rebateText.setText(Html.fromHtml((new StringBuilder()).append("<font color=\"#FFD18C\">额外返现￥</font><font color=\"#FFD18C\">").append(s).append("</font><font color=\"#FFD18C\">元</font>").toString()));
            }
            activity.insuranceDialog.dismiss();
        }
    }
}
