/*
 * Handles a choice in the id type dialog: the list index is turned into an id type code, then the
 * passenger's insurance is reset or filled to match. Only code 1 keeps insurance; other codes
 * clear it and reset the insurance and rebate labels. For code 1 with a non-empty stored insurance
 * key id, the matching entry of the global insurance list becomes the passenger's insurance, and
 * its price and rebate are shown. The activity then refreshes its views and the dialog is
 * dismissed.
 */
package com.na517.common;

import android.content.DialogInterface;
import android.text.Html;

import com.na517.Na517App;
import com.na517.util.ConfigUtils;
import com.na517.util.InsuranceUtil;
import com.na517.util.LogUtil;

class PassengerIdTypeListener implements DialogInterface.OnClickListener {
    final AddUpdatePassengerActivity activity;

    PassengerIdTypeListener(AddUpdatePassengerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // map the dialog index to the id type
        if (i < 5) {
            // Indexes 0 to 4 map to codes 1 to 5, index 5 to 7, index 6 to 8, and index 7 to 6 (7
            // - 1); any other index keeps the previous code.
            activity.userIdType = i + 1;
        }
        if (i == 5) {
            activity.userIdType = i + 2;
        }
        if (i == 6) {
            activity.userIdType = i + 2;
        }
        if (i == 7) {
            activity.userIdType = i - 1;
        }
        LogUtil.error("dev", (new StringBuilder()).append("mUserIdType=").append(activity.userIdType).append(",Passenger.ID_TYPE_CARD=").append(1).toString());
        if (activity.userIdType != 1) {
            activity.viewHolder.insuranceText.setText("0份");
            activity.rebateText.setText("无优惠");
            activity.passenger.Insurance = null;
        } else
        if (!"".equals(ConfigUtils.getInsuranceKeyId(activity.context))) {
            // The loop stops at the first insurance whose KeyID matches the stored one. With no
            // match, the passenger's insurance and the labels stay as they were.
            for (int j = 0; j < Na517App.insurances.size(); j++)
                if (ConfigUtils.getInsuranceKeyId(activity.context).equals(Na517App.insurances.get(j).KeyID)) {
                    activity.passenger.Insurance = Na517App.insurances.get(j);
                    activity.viewHolder.insuranceText.setText((new StringBuilder()).append("￥").append(InsuranceUtil.formatPrice((new StringBuilder()).append("").append(Na517App.insurances.get(j).RealPrice).toString())).toString());
                    // The rebate shown is RealPrice minus BuyerPrice without formatPrice, unlike
                    // the price label above.
                    String s = (new StringBuilder()).append("").append(Na517App.insurances.get(j).RealPrice - Na517App.insurances.get(j).BuyerPrice).toString();
                    activity.rebateText.setText(Html.fromHtml((new StringBuilder()).append("<font color=\"#000000\">机票多返</font><font color=\"#FF0000\">").append(s).append("</font><font color=\"#000000\">元</font>").toString()));
                    break;
                }

        }
        activity.updateViews();
        dialogInterface.dismiss();
    }
}
