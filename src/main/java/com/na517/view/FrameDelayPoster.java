/*
 * Sends a Runnable to one shared static handler as the obj of a what-1000 message, delayed 16 ms.
 */
package com.na517.view;

import android.os.Handler;
import android.os.Message;

public class FrameDelayPoster {
    private static final Handler handler = new DelayedRunnableHandler();

    public static void postToHandler(Runnable runnable) {
        Message message = new Message();
        message.what = 1000;
        message.obj = runnable;
        handler.sendMessageDelayed(message, 16);
    }
}
