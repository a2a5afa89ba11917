/*
 * Reloads every stored passenger from PassengerDbStore on a background thread. It then sends
 * message 2 to the activity's handler, which PassengerListHandler answers by rebuilding the groups
 * from the new list.
 */
package com.na517.common;

import android.os.Message;

import com.na517.util.LogUtil;

import java.util.List;

class PassengerDbLoadThread extends Thread {
    final PassengerListActivity activity;

    PassengerDbLoadThread(PassengerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.passengerService == null) {
            activity.passengerService = new PassengerDbStore(activity.context);
        }
        // The list the adapter shows is cleared, and the adapter told, on the UI thread.
        final List<?> shown = activity.passengers;
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                shown.clear();
                activity.travellersAdapter.notifyDataSetChanged();
            }
        });
        activity.endTime = System.currentTimeMillis();
        activity.passengers = activity.passengerService.loadAll();
        activity.startTime = System.currentTimeMillis();
        LogUtil.error("TM", "读取完数据库所需时间：" + (activity.startTime - activity.endTime));
        Message msg = activity.handler.obtainMessage();
        msg.what = 2;
        activity.handler.sendMessage(msg);
    }
}
