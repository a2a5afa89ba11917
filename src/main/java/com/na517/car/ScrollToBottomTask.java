/*
 * Scrolls CarCreateOrderActivity's scrollView so the bottom of contentLayout lines up with the
 * bottom of the viewport; e.g. content of 1800 px in a 1200 px view gives a scroll of 600.
 */
package com.na517.car;

class ScrollToBottomTask implements Runnable {

    final PanelVisibilityListener listener;

    ScrollToBottomTask(PanelVisibilityListener l) {
        listener =l;

    }


    @Override
    public void run() {

        listener. activity.scrollView.scrollTo(0, listener.activity.contentLayout.getMeasuredHeight()
                - listener.activity.scrollView.getHeight());
    }
}
