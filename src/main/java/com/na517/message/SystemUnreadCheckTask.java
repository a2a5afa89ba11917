package com.na517.message;

import com.na517.model.SystemNotifyInfo;
import com.na517.util.ConfigUtils;

/** 每有一条信息未读，系统消息icon就亮红点 */
class SystemUnreadCheckTask implements Runnable {
    final SystemMsgFragment fragment;

    SystemUnreadCheckTask(SystemMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.mIsHaveUnRead = false;
        for (int i = 0; i < fragment.mList.size(); i++) {
            SystemNotifyInfo message = fragment.mList.get(i);
            if (message.isRead == 0) {
                fragment.mIsHaveUnRead = true;
                break;
            }
            fragment.mIsHaveUnRead = false;
        }
        if (fragment.mIsHaveUnRead) {
            fragment.mHandler.sendEmptyMessage(0);
            ConfigUtils.setRead(fragment.getActivity(), true);
        } else {
            fragment.mHandler.sendEmptyMessage(1);
            ConfigUtils.setRead(fragment.getActivity(), false);
        }
    }
}
