/*
 * Shows or hides CarCreateOrderActivity's bottomBar as the panel is toggled, scrolls to the bottom
 * when it opens, and reports an analytics event on every change.
 */
package com.na517.car;

import android.view.View;

import com.na517.uas.AnalyticsHelper;
import com.na517.view.CheckedChangeListener;

class PanelVisibilityListener implements CheckedChangeListener {

    final CarCreateOrderActivity activity;

    PanelVisibilityListener(CarCreateOrderActivity act) {

        activity= act;
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        if (isChecked) {
            // The scroll is posted with a 50 ms delay instead of run now, so ScrollToBottomTask
            // reads the heights on a later pass.
            activity. rootLayout.postDelayed(new ScrollToBottomTask(this), 50);
            activity.bottomBar.setVisibility(View.VISIBLE);
        } else {
            activity.bottomBar.setVisibility(View.GONE);

        }

        AnalyticsHelper.onEventWithParam(activity.context,
                "347", null);
    }
}
