/*
 * Each tick decrements the countdown seconds and posts message 0 to handler4 to redraw them.
 */
package com.na517.flight;

import java.util.TimerTask;

class YiLianCountdownTask extends TimerTask {
    final YiLianHandleActivity activity;

    YiLianCountdownTask(YiLianHandleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.countdownSeconds--;
        this.activity.handler4.sendEmptyMessage(0);
    }
}
