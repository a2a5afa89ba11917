/*
 * Classifies a scroll by direction: onScroll returns true only when the vertical distance exceeds
 * the horizontal one, so equal or mostly horizontal moves return false.
 */
package com.na517.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ScrollDirectionListener extends GestureDetector.SimpleOnGestureListener {
    final VerticalScrollView scrollView;

    ScrollDirectionListener(VerticalScrollView view) {
        scrollView = view;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (Math.abs(distanceY) > Math.abs(distanceX)) {
            return true;
        }
        return false;
    }

}
