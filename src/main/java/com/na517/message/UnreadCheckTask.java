/*
 * Runs on a worker thread and scans messages until the first entry whose IsRead is 0. It then sets
 * hasUnread, posts 0 (unread exists) or 1 (none) to AllReadHandler, and stores the flag with
 * ConfigUtils.setMyMsgIsRead. An empty list gives false and posts 1.
 */
package com.na517.message;

import com.na517.model.NotifyMyMsg;
import com.na517.util.ConfigUtils;

/** 检查是否有未读消息记录 */
class UnreadCheckTask implements Runnable {
    final NotifyListFragment fragment;

    UnreadCheckTask(NotifyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.hasUnread = false;
        for (int i = 0; i < fragment.messages.size(); i++) {
            NotifyMyMsg message = fragment.messages.get(i);
            if (message.IsRead == 0) {
                fragment.hasUnread = true;
                break;
            }
            fragment.hasUnread = false;
        }
        if (fragment.hasUnread) {
            fragment.handler.sendEmptyMessage(0);
            ConfigUtils.setMyMsgIsRead(fragment.getActivity(), true);
        } else {
            fragment.handler.sendEmptyMessage(1);
            ConfigUtils.setMyMsgIsRead(fragment.getActivity(), false);
        }
    }
}
