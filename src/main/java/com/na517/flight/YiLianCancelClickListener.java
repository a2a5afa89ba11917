package com.na517.flight;

import android.view.View;

import com.na517.uas.AnalyticsHelper;

/**
 * 停止计时并查询支付结果
 */
class YiLianCancelClickListener implements View.OnClickListener {
    /**
     * Clearing mIsShowDialog makes checkPayStatus's callback show its loading dialog and handle failures.
     * The timers are stopped so no further ticks arrive.
     */
    final YiLianHandleActivity activity;

    YiLianCancelClickListener(YiLianHandleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.mIsShowDialog = false;
        if (this.activity.mBackTimerTask != null) {
            this.activity.mBackTimerTask.cancel();
        }
        if (this.activity.mCheckTimeTask != null) {
            this.activity.mCheckTimeTask.cancel();
        }

        AnalyticsHelper.onEventWithParam(this.activity.activity, "316", null);
        this.activity.checkPayStatus();
    }
}
