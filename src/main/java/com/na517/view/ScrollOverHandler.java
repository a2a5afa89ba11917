package com.na517.view;

import android.view.MotionEvent;

/**
 * Handle touch events to perform custom over scrolling operations.
 */
public interface ScrollOverHandler {

    /**
     * Handles a touch down event.
     */
    boolean onTouchDown(MotionEvent event);

    /**
     * Handles a touch move event.
     */
    boolean onTouchMove(MotionEvent event, int newPixelsToGrab);

    /**
     * Handles a touch up event.
     */
    boolean onTouchUp(MotionEvent event);

    /**
     * Checks if it is possible to over scroll by the given amount of pixels.
     */
    boolean canOverScroll(int pixels);
}
