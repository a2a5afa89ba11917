package com.na517.message;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/** 系统全部已读消息handler */
class SystemAllReadHandler extends Handler {
    final SystemMsgFragment fragment;

    SystemAllReadHandler(SystemMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (MessageCenterActivity.RightRedPoint == null) {
            return; // the message centre was closed before the scan ended
        }
        switch (msg.what) {
            case 0:
                MessageCenterActivity.RightRedPoint.setVisibility(View.VISIBLE);
                break;
            case 1:
                MessageCenterActivity.RightRedPoint.setVisibility(View.GONE);
                break;
        }
    }
}
