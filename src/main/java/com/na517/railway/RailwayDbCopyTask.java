package com.na517.railway;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.na517.flight.WelcomeActivity;
import com.na517.util.city.RailwayDbHelper;

/**
 * Copies the railway database from assets into RailwayDbHelper.databasePath on a background thread.
 */
public class RailwayDbCopyTask extends AsyncTask {
    /**
     * Its context is passed to the copy as the Android context.
     */
    final RailwaySearchActivity activity;

    public RailwayDbCopyTask(RailwaySearchActivity railwaySearchActivity) {
        this.activity = railwaySearchActivity;
    }

    @SuppressLint({"SdCardPath"})
    protected String copyDatabase(String... params) {
        // A failed copy is only logged, and the result is null either way, so onCopyFinished
        // cannot tell success from failure.
        try {
            WelcomeActivity.createDataBase(this.activity.context, RailwayDbHelper.databasePath, "na517_railway.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void onCopyFinished(String result) {
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The AsyncTask entry point only forwards its arguments. copyDatabase does not read them.
        return copyDatabase((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onCopyFinished((String) result);
    }
}
