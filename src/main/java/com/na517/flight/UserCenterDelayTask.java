package com.na517.flight;

import android.app.Dialog;
import android.os.AsyncTask;

class UserCenterDelayTask extends AsyncTask<Void, Void, Void>
{
    final UserCenterActivity activity;
    final Dialog dialog;

    @Override
    protected Void doInBackground(Void... avoid)
    {
        try
        {
            Thread.sleep(3000L);
        }
        catch(InterruptedException interruptedexception)
        {
            interruptedexception.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void void1)
    {
        dialog.dismiss();
        activity.finish();
    }

    UserCenterDelayTask(UserCenterActivity usercenteractivity, Dialog dialog1)
    {
        activity = usercenteractivity;
        dialog = dialog1;
    }
}
