/*
 * Click listener that closes the seat type screen by finishing its activity.
 */
package com.na517.railway;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final RailwaySeatTypeActivity activity;

    FinishClickListener(RailwaySeatTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
