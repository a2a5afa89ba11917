/*
 * Each tick increments retryCount and posts message 1 to handler4, so the count is checked on the
 * handler's thread.
 */
package com.na517.flight;

import java.util.TimerTask;

class YiLianTimeoutTask extends TimerTask {
    final YiLianHandleActivity activity;

    YiLianTimeoutTask(YiLianHandleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.retryCount++;
        this.activity.handler4.sendEmptyMessage(1);
    }
}
