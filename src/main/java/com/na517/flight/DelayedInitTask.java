/*
 * When run, scrolls the order screen's scroll view back to its top-left corner.
 */
package com.na517.flight;

class DelayedInitTask implements Runnable {

    final CreateOrderActivity activity;

    DelayedInitTask(CreateOrderActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mOrderInfoScroll.scrollTo(0, 0);
    }
}
