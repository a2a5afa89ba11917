/*
 * Waits three seconds on a background thread, then on the UI thread dismisses the given dialog and
 * finishes UserCenterActivity.
 */
package com.na517.flight;

import android.app.Dialog;
import android.os.AsyncTask;

class UserCenterDelayTask extends AsyncTask<Void, Void, Void>
{
    final UserCenterActivity activity;
    final Dialog dialog;

    @Override
    protected Void doInBackground(Void... params)
    {
        try
        {
            // The wait is 3000 ms. An interrupt only prints the stack trace and still returns, so
            // the dialog closes earlier.
            Thread.sleep(3000L);
        }
        catch(InterruptedException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result)
    {
        dialog.dismiss();
        activity.finish();
    }

    UserCenterDelayTask(UserCenterActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }
}
