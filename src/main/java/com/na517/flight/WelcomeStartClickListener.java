/*
 * Start button of the welcome dialog: it runs a fresh DatabaseInitTask on the activity and closes
 * the dialog, leaving the server settings unchanged.
 */
package com.na517.flight;

import android.app.Dialog;
import android.view.View;

class WelcomeStartClickListener implements View.OnClickListener {
    final WelcomeActivity activity;
    final Dialog dialog;

    WelcomeStartClickListener(WelcomeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View arg0) {
        this.activity.initTask = new DatabaseInitTask(this.activity);
        this.activity.initTask.execute();
        this.dialog.dismiss();
    }
}
