/*
 * Handler that calls OrderDetailActivity's showOrderDetail for every message it receives, whatever
 * the message's what or arguments.
 */
package com.na517.flight;

import android.os.Handler;
import android.os.Message;

class OrderDetailRefreshHandler extends Handler {
    final OrderDetailActivity activity;

    OrderDetailRefreshHandler(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        this.activity.showOrderDetail();
    }
}
