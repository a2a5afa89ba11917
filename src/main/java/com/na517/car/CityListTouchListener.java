/*
 * Hides the soft keyboard opened for the search field whenever the city list is touched.
 */
package com.na517.car;

import android.view.MotionEvent;
import android.view.View;

class CityListTouchListener implements View.OnTouchListener {

    final CarCityListActivity activity;

    CityListTouchListener(CarCityListActivity act) {
        activity = act;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.inputMethodManager.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
        // Returning false leaves the event unconsumed, so the list still scrolls and handles taps.
        return false;
    }
}
