/*
 * Applies the option picked in a list dialog to the activity's shippingIndex and sendTypeText
 * label. Option 0 is always accepted. Option 1 is accepted only when at least one passenger has
 * insurance with a KeyID other than "0"; otherwise a tip dialog is shown through
 * activity.loadingDialog, and its dismissal through DialogDismissListener resets the choice to
 * option 0. The list dialog is closed in every case.
 */
package com.na517.flight;

import android.app.Dialog;
import android.content.DialogInterface;

import com.na517.R;
import com.na517.model.Passenger;
import com.na517.uas.AnalyticsHelper;
import com.na517.view.DialogTipView;

class InsuranceOptionListener implements DialogInterface.OnClickListener
{
    final CreateOrderActivity activity;

    InsuranceOptionListener(CreateOrderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (which == 0)
        {
            activity.shippingIndex = which;
            AnalyticsHelper.onEventWithParam(activity.context, "318", null);
            activity.sendTypeText.setText(activity.shippingOptions[which]);
        }
        else if (which == 1)
        {
            boolean bBtnEnabled = false;
            int passengerCount = activity.passengers.size();
            for (int j = 0; j < passengerCount; j++)
            {
                // For example, passengers with KeyIDs "0" and "3" enable option 1 when the loop
                // reaches the second one; a null Insurance counts as not insured.
                if (((Passenger) activity.passengers.get(j)).Insurance != null
                        && !((Passenger) activity.passengers.get(j)).Insurance.KeyID.equals("0"))
                {
                    bBtnEnabled = true;
                    break;
                }
            }
            if (bBtnEnabled)
            {
                AnalyticsHelper.onEventWithParam(activity.context, "319", null);
                activity.shippingIndex = 1;
                activity.sendTypeText.setText(activity.shippingOptions[which]);
            }
            else
            {
                final DialogTipView tipView = new DialogTipView(activity.context);
                tipView.setmOnDialogDismissListener(new DialogDismissListener(this));
                activity.loadingDialog = new Dialog(activity.context, R.style.ProgressDialog);
                activity.loadingDialog.setContentView(tipView);
                activity.loadingDialog.show();
            }
        }
        dialog.dismiss();
    }
}
