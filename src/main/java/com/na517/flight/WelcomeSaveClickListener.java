/*
 * Save button of the welcome screen's server-settings dialog. It applies the entered URL and
 * notify paths and sets the log server URL. It then starts the database init task and closes the
 * dialog.
 */
package com.na517.flight;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.na517.Na517App;
import com.na517.log.LogAgent;

class WelcomeSaveClickListener implements View.OnClickListener {
    final WelcomeActivity activity;
    final EditText nameInput;
    final EditText pathInput;
    final EditText remarkInput;
    final int kind;
    final Dialog dialog;

    WelcomeSaveClickListener(WelcomeActivity activity, EditText nameInput, EditText pathInput, EditText remarkInput, int kind, Dialog dialog) {
        this.activity = activity;
        this.nameInput = nameInput;
        this.pathInput = pathInput;
        this.remarkInput = remarkInput;
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View arg0) {
        String urlPath = this.nameInput.getText().toString();
        String notifyPath = this.pathInput.getText().toString();
        String logAgentPath = this.remarkInput.getText().toString().trim();

        // The config is saved only when either path differs from the stored value; otherwise only
        // the log URL is updated.
        if (!urlPath.equals(Na517App.f.urlPath) || !notifyPath.equals(Na517App.f.notifyPath)) {
            Na517App.f.urlPath = urlPath;
            Na517App.f.notifyPath = notifyPath;
            // kind is passed through unchanged to saveServerConfig.
            this.activity.saveServerConfig(notifyPath, urlPath, this.kind);
        }

        LogAgent.setServerUrl(this.activity, logAgentPath);
        // A new task is created on each click because an AsyncTask instance can be executed only
        // once.
        this.activity.initTask = new DatabaseInitTask(this.activity);
        this.activity.initTask.execute();
        this.dialog.dismiss();
    }
}
