/*
 * Runs on a worker thread and scans systemMessages until the first entry whose isRead is 0. It
 * then sets hasUnread, posts 0 (unread exists) or 1 (none) to the fragment's handler, and stores
 * the flag with ConfigUtils.setRead. An empty list gives false and posts 1.
 */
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
        fragment.hasUnread = false;
        for (int i = 0; i < fragment.systemMessages.size(); i++) {
            SystemNotifyInfo message = fragment.systemMessages.get(i);
            if (message.isRead == 0) {
                fragment.hasUnread = true;
                break;
            }
            fragment.hasUnread = false;
        }
        if (fragment.hasUnread) {
            fragment.handler.sendEmptyMessage(0);
            ConfigUtils.setRead(fragment.getActivity(), true);
        } else {
            fragment.handler.sendEmptyMessage(1);
            ConfigUtils.setRead(fragment.getActivity(), false);
        }
    }
}
