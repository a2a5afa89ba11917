/*
 * Handles a dialog choice by setting userIdType to the chosen index plus one and syncing the
 * passenger's insurance with it. Only code 1 keeps insurance: the second global insurance is
 * applied when InsuranceUtil.shouldBuyInsurance allows it and at least two exist, and the
 * passenger's insurance price and rebate are shown. Any other code clears the insurance and resets
 * the labels. The activity's views are then refreshed and the dialog closed.
 */
package com.na517.common;

import android.content.DialogInterface;
import android.text.Html;

import com.na517.Na517App;
import com.na517.util.InsuranceUtil;

class PassengerTypeListener implements DialogInterface.OnClickListener {
    final AddUpdatePassengerActivity activity;

    PassengerTypeListener(AddUpdatePassengerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Example: index 0 gives code 1, the only code that keeps insurance.
        activity.userIdType = which + 1;
        if (activity.userIdType != 1) {
            activity.viewHolder.insuranceText.setText("0份");
            activity.rebateText.setText("无优惠");
            activity.passenger.Insurance = null;
        } else
        {
            if (InsuranceUtil.shouldBuyInsurance(activity.context) && Na517App.insurances.size() > 1)
                activity.passenger.Insurance = Na517App.insurances.get(1);
            // With code 1 but no insurance set, the labels keep their previous text.
            if (activity.passenger.Insurance != null)
            {
                activity.viewHolder.insuranceText.setText((new StringBuilder()).append("￥").append(InsuranceUtil.formatPrice((new StringBuilder()).append("").append(activity.passenger.Insurance.RealPrice).toString())).toString());
                String s = (new StringBuilder()).append("").append(activity.passenger.Insurance.RealPrice - activity.passenger.Insurance.BuyerPrice).toString();
                activity.rebateText.setText(Html.fromHtml((new StringBuilder()).append("<font color=\"#000000\">机票多返</font><font color=\"#FF0000\">").append(s).append("</font><font color=\"#000000\">元</font>").toString()));
            }
        }
        activity.updateViews();
        dialog.dismiss();
    }
}
