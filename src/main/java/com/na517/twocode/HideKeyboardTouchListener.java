/*
 * Touch handler that hides the result screen's keyboard on every touch event.
 */
package com.na517.twocode;

import android.view.MotionEvent;
import android.view.View;

class HideKeyboardTouchListener implements View.OnTouchListener {

    final TwoCodeResultActivity activity;

    HideKeyboardTouchListener(TwoCodeResultActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        activity.hideKeyboard();
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }

}
