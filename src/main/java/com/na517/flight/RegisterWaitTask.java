/*
 * Sleeps five seconds on a background thread, then on the main thread dismisses the given dialog
 * and calls Na517App.deleteRegisterActivity. Unlike RegisterDelayTask, it opens no further screen.
 */
package com.na517.flight;

import android.app.Dialog;
import android.os.AsyncTask;

import com.na517.Na517App;

class RegisterWaitTask extends AsyncTask<Void, Void, Void> {
    private final RegisterActivity activity;
    private final Dialog dialog;

    RegisterWaitTask(RegisterActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    protected Void runWait(Void... voids) {
        try {
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            // An interrupt is only printed; onPostExecute still runs after the shortened wait.
            e.printStackTrace();
        }
        return null;
    }

    protected void onWaitDone(Void result) {
        dialog.dismiss();
        Na517App.getInstance().deleteRegisterActivity();
    }

    @Override
    protected Void doInBackground(Void... params) {
        return runWait(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onWaitDone(result);
    }
}
