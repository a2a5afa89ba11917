/*
 * Records analytics event 315 before asking the activity to show its phone input dialog.
 */
package com.na517.flight;

import android.view.View;

import com.na517.uas.AnalyticsHelper;

/**
 * 弹出手机号输入对话框
 */
class YiLianManualClickListener implements View.OnClickListener {
    final YiLianHandleActivity activity;

    YiLianManualClickListener(YiLianHandleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AnalyticsHelper.onEventWithParam(this.activity.activity, "315", null);
        this.activity.showPhoneInputDialog();
    }
}
