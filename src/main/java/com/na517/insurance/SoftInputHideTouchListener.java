/*
 * Hides the soft keyboard from the search field's window whenever the watched view is touched.
 */
package com.na517.insurance;

import android.view.MotionEvent;
import android.view.View;

class SoftInputHideTouchListener implements View.OnTouchListener {
    final com.na517.insurance.InsuranceCityListActivity cityActivity;

    SoftInputHideTouchListener(com.na517.insurance.InsuranceCityListActivity activity) {
        this.cityActivity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        cityActivity.inputMethodManager.hideSoftInputFromWindow(cityActivity.searchEdit.getWindowToken(), 0);
        // Returning false leaves the touch unconsumed, so the view still handles scrolling and
        // clicks.
        return false;
    }
}
