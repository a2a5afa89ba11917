/*
 * Confirm-button action for deleting one system message at a fixed position. It deletes the entry
 * from SystemNotifyStore before removing it from systemMessages, since the store call needs the
 * object. It then refreshes the adapter, rechecks unread state and closes the dialog.
 */
package com.na517.message;

import android.view.View;

import com.na517.util.db.SystemNotifyStore;
import com.na517.view.ConfirmDialog;

/** 系统消息删除监听回调 */
class SystemDeleteListener implements View.OnClickListener {
    final SystemMsgFragment fragment;
    final int position;
    final ConfirmDialog dialog;

    SystemDeleteListener(SystemMsgFragment fragment, int position, ConfirmDialog dialog) {
        this.fragment = fragment;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        SystemNotifyStore.getInstance(fragment.getActivity()).delete(fragment.systemMessages.get(position));
        fragment.systemMessages.remove(position);
        fragment.adapter.notifyDataSetChanged();
        fragment.refreshUnreadState();
        dialog.dismiss();
    }
}
