/*
 * Receives the timeout message posted by BackMealRefreshTask and switches the back-meal screen to
 * its network-error view.
 */
package com.na517.flight;

import android.os.Handler;
import android.os.Message;

/**
 * 加载超时后显示网络错误
 */
class BackMealHandler extends Handler {
    final BackMealActivity activity;

    BackMealHandler(BackMealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // Clearing shouldRefresh stops later request callbacks from redrawing over the error
            // view.
            this.activity.shouldRefresh = false;
            this.activity.showNetError();
        }
    }
}
