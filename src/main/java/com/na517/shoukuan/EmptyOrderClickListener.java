/*
 * Click handler that OrderListCallback installs on the button when the order list comes back
 * empty; it logs analytics event "514" and opens FlightSearchActivity through the list activity.
 */
package com.na517.shoukuan;

import android.view.View;

import com.na517.flight.FlightSearchActivity;
import com.na517.uas.AnalyticsHelper;

class EmptyOrderClickListener implements View.OnClickListener {
    final OrderListCallback callback;

    EmptyOrderClickListener(OrderListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        AnalyticsHelper.onEventWithParam(callback.activity.activity, "514", null);
        callback.activity.openActivity(FlightSearchActivity.class);
    }
}
