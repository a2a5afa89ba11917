package com.na517.message;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/** 消息阅读状态handler */
class AllReadHandler extends Handler {
    final NotifyListFragment fragment;

    AllReadHandler(NotifyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (MessageCenterActivity.LeftRedPoint == null) {
            return; // the message centre was closed before the scan ended
        }
        switch (msg.what) {
            case 0:
                MessageCenterActivity.LeftRedPoint.setVisibility(View.VISIBLE);
                break;
            case 1:
                MessageCenterActivity.LeftRedPoint.setVisibility(View.GONE);
                break;
        }
    }
}
