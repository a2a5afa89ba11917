/*
 * Runs the activity's loadPassengerData on a separate thread instead of the UI thread.
 */
package com.na517.common;

class PassengerDataLoadThread extends Thread {
    final PassengerListActivity activity;

    PassengerDataLoadThread(PassengerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadPassengerData();
    }
}
