package com.na517.flight;

import android.os.Handler;
import android.os.Message;
import android.text.Html;

/**
 * Message 0 is a countdown tick and message 1 is a poll tick.
 */
class YiLianCountdownHandler extends Handler {
    final YiLianHandleActivity activity;

    YiLianCountdownHandler(YiLianHandleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            this.activity.mTimerTv.setText(Html.fromHtml(String.format(this.activity.mHtmlString, "请等待", "" + this.activity.mCount, "秒")));
            // At 0 (or below, if ticks came faster than this handler) the timer stops and the
            // pay-fail page opens once.
            if (this.activity.mCount <= 0 && !this.activity.isFinishing()) {
                if (this.activity.mBackTimerTask != null) {
                    this.activity.mBackTimerTask.cancel();
                }

                this.activity.openActivity(YiLianPayFailActivity.class, this.activity.getIntent().getExtras());
                this.activity.finish();
            }
        }
        else if (msg.what == 1) {
            // Every 10th poll tick resets the count and triggers a silent result query by setting
            // mIsShowDialog.
            if (this.activity.mCheckCount == 10) {
                this.activity.mCheckCount = 0;
                this.activity.mIsShowDialog = true;
                this.activity.checkPayStatus();
            }
        }

        super.handleMessage(msg);
    }
}
