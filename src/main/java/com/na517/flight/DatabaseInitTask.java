/*
 * Background startup task started from the welcome screen's dialog listeners. It deletes the
 * per-user passenger file and resets the related settings, then copies the bundled databases from
 * assets. Afterwards, on the UI thread, it moves to the next page and starts the version check.
 * Any exception during the background work is printed and reported to analytics. The task still
 * reaches onPostExecute because doInBackground returns null on both paths.
 */
package com.na517.flight;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.na517.log.LogAgent;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.ConfigUtils;
import com.na517.util.VersionUtil;
import com.na517.util.city.HotelDbHelper;
import com.na517.util.city.OtherMsgDbHelper;
import com.na517.util.city.RailwayDbHelper;
import com.na517.util.city.ZoneDbHelper;

import java.io.File;

class DatabaseInitTask extends AsyncTask<String, Integer, String> {
    final WelcomeActivity activity;

    DatabaseInitTask(WelcomeActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("SdCardPath")
    @Override
    protected String doInBackground(String... params) {
        try {
            // The file name comes from the current user name; for example, a user name abc gives a
            // file named abc_passenger in the app's data directory.
            File file = new File("/data/data/" + VersionUtil.getPackageName() + "/" + ConfigUtils.getUserName(this.activity) + "_passenger");
            if (file.exists()) {
                file.delete();
                // The three settings are reset only when a file was found: available data and
                // current page go to 1, and the last-modified time goes back to a 1900 baseline.
                ConfigUtils.setAvailableData(this.activity, 1);
                ConfigUtils.setCurrentPage(this.activity, 1);
                ConfigUtils.setLastModiTime(this.activity, "1900-01-01 00:00:00");
            }

            WelcomeActivity.copyDatabaseFromAssets(this.activity, RailwayDbHelper.databasePath, "na517_railway.db");
            WelcomeActivity.copyDatabaseFromAssets(this.activity, OtherMsgDbHelper.DB_PATH, "na517.db");
            WelcomeActivity.copyDatabaseFromAssets(this.activity, HotelDbHelper.DB_PATH, "na517_hotel.db");
            WelcomeActivity.copyDatabaseFromAssets(this.activity, ZoneDbHelper.DB_PATH, "na517_hotel1.db");
            WelcomeActivity.copyDatabaseFromAssets(this.activity, OtherMsgDbHelper.DB_PATH, "na517.db");
            WelcomeActivity.copyDatabaseFromAssets(this.activity, OtherMsgDbHelper.DB_PATH, "na517_car.db");

            // Keeps the welcome screen up for at least one more second after the copies.
            Thread.sleep(1000);
        } catch (Exception e) {
            e.printStackTrace();
            AnalyticsHelper.reportThrowable(this.activity, e);
        }

        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        this.activity.gotoNextPage();
        this.activity.startVersionCheck();// 启动版本检测
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Launch is reported on the UI thread before the background work starts.
        LogAgent.reportLaunch(this.activity);
    }
}
