/*
 * Click listener that closes the stop info screen by finishing its activity.
 */
package com.na517.railway;

import android.view.View;

class StopInfoFinishListener implements View.OnClickListener {
    final RailwayStopInfoActivity activity;

    StopInfoFinishListener(RailwayStopInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
