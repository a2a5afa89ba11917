/*
 * Timer task that checks whether the loading view is still visible and, if so, posts message 1 to
 * the activity's static messageHandler to report a load timeout.
 */
package com.na517.flight;

import android.os.Message;
import android.view.View;

import java.util.TimerTask;

/**
 * 加载超时检测任务
 */
class BackMealRefreshTask extends TimerTask {
    final BackMealActivity activity;

    BackMealRefreshTask(BackMealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.loadingView.getVisibility() == View.VISIBLE) {
            Message msg = new Message();
            msg.what = 1;
            // what is set to 1 because that is the only value BackMealHandler acts on.
            BackMealActivity.messageHandler.sendMessage(msg);
        }
    }
}
