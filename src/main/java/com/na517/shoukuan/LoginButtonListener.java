/*
 * Click handler on the receipt-list screen that logs analytics event "458" and then opens
 * NaAccountBalanceActivity through the activity's openActivity helper.
 */
package com.na517.shoukuan;

import android.view.View;

import com.na517.pay.activity.NaAccountBalanceActivity;
import com.na517.uas.AnalyticsHelper;

class LoginButtonListener implements View.OnClickListener {
    final ShouKuanListActivity activity;

    LoginButtonListener(ShouKuanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AnalyticsHelper.onEventWithParam(activity.activity, "458", null);
        activity.openActivity(NaAccountBalanceActivity.class);
    }
}
