/*
 * Receives the result of a traveller update broadcast and ends the pull refresh either way, with a
 * toast for success or failure.
 */
package com.na517.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.na517.util.ToastUtil;

class PassengerUpdateReceiver extends BroadcastReceiver {
    final PassengerListActivity activity;

    PassengerUpdateReceiver(PassengerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int updateSize = intent.getIntExtra("updatePassengerSize", 0);
        // A missing success extra counts as failure; on success the list is reloaded from the
        // database only when the reported update size is non-zero.
        if (!intent.getBooleanExtra("success", false)) {
            ToastUtil.show(activity.context, "更新常旅客失败，请重试");
            activity.finishRefresh();
        } else {
            if (updateSize != 0) {
                new PassengerDbLoadThread(activity).start();
            }
            activity.finishRefresh();
            ToastUtil.show(activity.context, "更新常旅客成功");
        }
    }
}
