/*
 * A ScrollOverHandler whose every callback returns false, so each touch event is left unhandled
 * and no over-scroll is ever allowed.
 */
package com.na517.view;

import android.view.MotionEvent;

/**
 * {@link ScrollOverHandler} which handles no touch events and can't over scroll anything.
 */
class NoOpScrollOverHandler implements ScrollOverHandler {

    final ScrollOverListView listView;

    NoOpScrollOverHandler(ScrollOverListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onTouchDown(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchMove(MotionEvent event, int lastTouchY) {
        return false;
    }

    @Override
    public boolean onTouchUp(MotionEvent event) {
        return false;
    }

    /**
     * Returns false for any pixel count, including zero or negative values, so callers never start
     * an over-scroll through this handler.
     */
    @Override
    public boolean canOverScroll(int pixels) {
        return false;
    }
}
