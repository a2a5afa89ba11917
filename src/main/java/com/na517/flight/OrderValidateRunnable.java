/*
 * Completes the seat check from a Runnable, using the same submitLock guard as
 * OrderValidateCallback, so onSeatCheckDone runs only if the callback has not already set
 * pendingSeatCheck.
 */
package com.na517.flight;

class OrderValidateRunnable implements Runnable
{
    final CreateOrderActivity activity;

    OrderValidateRunnable(CreateOrderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        synchronized (activity.submitLock)
        {
            if (!activity.pendingSeatCheck)
            {
                activity.onSeatCheckDone();
                activity.pendingSeatCheck = true;
            }
        }
    }
}
