/*
 * Handles the next button on the bank list: logs analytics event "446" and opens
 * CaInputBankInfoActivity, passing the activity's order and payment model under the key "Model"
 * for the next screen.
 */
package com.na517.cashier.activity;

import android.os.Bundle;
import android.view.View;

import com.na517.uas.AnalyticsHelper;

class YLBankNextClickListener implements View.OnClickListener
{
    final CaYLBankListActivity activity;

    YLBankNextClickListener(CaYLBankListActivity caYLBankListActivity)
    {
        activity = caYLBankListActivity;
    }

    @Override
    public void onClick(View view)
    {
        AnalyticsHelper.onEventWithParam(activity.context, "446", null);

        Bundle bundle = new Bundle();
        bundle.putSerializable("Model", activity.mCaOrderAndPayModel);
        activity.openActivity(CaInputBankInfoActivity.class, bundle);
    }
}
