/*
 * Scrolls the order form to its bottom: y is the content height minus the viewport height, e.g.
 * 2000 − 800 = 1200.
 */
package com.na517.flight;

class ScrollToBottomRunnable implements Runnable
{
    final ReimburseSwitchListener parent;

    ScrollToBottomRunnable(ReimburseSwitchListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void run()
    {
        parent.activity.scrollView.scrollTo(0,
                parent.activity.distanceLayout.getMeasuredHeight()
                        - parent.activity.scrollView.getHeight());
    }
}
