/*
 * Waits three seconds off the main thread, then switches to the main thread. There it dismisses
 * the given dialog and calls Na517App.deleteRegisterActivity, and when nextStep is 2 it opens
 * FlightSearchActivity.
 */
package com.na517.flight;

import android.app.Dialog;
import android.os.AsyncTask;

import com.na517.Na517App;

class RegisterDelayTask extends AsyncTask<Void, Void, Void> {

    private final RegisterPwdActivity activity;
    private final Dialog dialog;
    private final int nextStep; // 下一步所要做的事

    RegisterDelayTask(RegisterPwdActivity activity, Dialog dialog, int nextStep) {
        this.activity = activity;
        this.dialog = dialog;
        this.nextStep = nextStep;
    }

    protected Void runDelay(Void... voids) {
        try {
            Thread.sleep(3000); // 休息3秒钟
        } catch (InterruptedException e) {
            // An interrupt only prints the trace; the task still completes and onPostExecute still
            // runs.
            e.printStackTrace();
        }
        return null;
    }

    protected void onDelayDone(Void result) {
        dialog.dismiss();
        Na517App.getInstance().deleteRegisterActivity();
        if (nextStep == 2) { // 转入飞机查询
            activity.openActivity(FlightSearchActivity.class);
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        return runDelay(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onDelayDone(result);
    }
}
