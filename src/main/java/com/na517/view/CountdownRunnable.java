/*
 * Drives the countdown for CutdownButton. Each second it sends the button's handler a what-1
 * message with arg1 running from 59 down to 0, 60 messages in all, which blocks its thread for
 * about a minute.
 */
package com.na517.view;

import android.os.Message;

/**
 *
 * 每秒发送一次剩余秒数
 */

class CountdownRunnable implements Runnable {
    final CutdownButton button;

    CountdownRunnable(CutdownButton button){
        this.button = button;
    }

    @Override
    public void run() {
        for (int i = 59; i >= 0; i--) {
            try {
                Thread.sleep(1000);
                Message msg = button.handler.obtainMessage();
                msg.what = 1;
                msg.arg1 = i;
                button.handler.sendMessage(msg);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }
}
