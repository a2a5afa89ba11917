/*
 * Click handler on the success screen that logs analytics event "513" and then calls
 * removeShoukuanActivity on the application instance.
 */
package com.na517.shoukuan;

import android.view.View;

import com.na517.Na517App;
import com.na517.uas.AnalyticsHelper;

class SuccessHomeClickListener implements View.OnClickListener {
    final ShoukuanSuccessActivity activity;

    SuccessHomeClickListener(ShoukuanSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AnalyticsHelper.onEventWithParam(activity.activity, "513", null);
        Na517App.getInstance().removeShoukuanActivity();
    }
}
