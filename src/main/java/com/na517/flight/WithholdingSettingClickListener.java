/*
 * Click handler on AlipyUnSignActivity that logs one of two analytics events, chosen by an int
 * extra of its launch intent. It then opens WithholdingSettingActivity with the same extras and
 * finishes itself, so going back skips this screen.
 */
package com.na517.flight;

import android.content.Intent;
import android.view.View;

import com.na517.uas.AnalyticsHelper;

class WithholdingSettingClickListener implements View.OnClickListener {
    final AlipyUnSignActivity activity;

    WithholdingSettingClickListener(AlipyUnSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (1 == this.activity.getIntent().getExtras().getInt("")) {
            AnalyticsHelper.onEventWithParam(this.activity, "190", null);
        } else {
            AnalyticsHelper.onEventWithParam(this.activity, "106", null);
        }
        Intent intent = new Intent(this.activity, WithholdingSettingActivity.class);
        // Every extra of the current intent is forwarded unchanged, so the next screen sees the
        // same values this one was started with.
        intent.putExtras(this.activity.getIntent().getExtras());
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
