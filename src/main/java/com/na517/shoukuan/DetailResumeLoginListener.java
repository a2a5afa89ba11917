/*
 * Click handler on the detail screen that logs analytics event "460" and then opens
 * NaAccountBalanceActivity through the activity's openActivity helper.
 */
package com.na517.shoukuan;

import android.view.View;

import com.na517.pay.activity.NaAccountBalanceActivity;
import com.na517.uas.AnalyticsHelper;

class DetailResumeLoginListener implements View.OnClickListener {
    final ShouKuanDetailActivity activity;

    DetailResumeLoginListener(ShouKuanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AnalyticsHelper.onEventWithParam(activity.activity, "460", null);
        activity.openActivity(NaAccountBalanceActivity.class);
    }
}
