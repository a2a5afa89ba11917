/*
 * Runnable that carries one lifecycle event and its argument array to a new thread, then hands
 * them to the listener held by its dispatcher.
 */
package com.alipay.event.impl;

import com.alipay.event.api.LifecycleEvent;

/**
 * Forwards an event to the dispatcher's listener.
 *
 */
class DispatchTask implements Runnable {
    final EventDispatcher dispatcher;
    private final LifecycleEvent event;
    private final Object[] args;

    DispatchTask(EventDispatcher dispatcher, LifecycleEvent event, Object[] args) {
        this.dispatcher = dispatcher;
        this.event = event;
        this.args = args;
    }

    @Override
    public void run() {
        // The listener is read when the task runs, not when it was created.
        dispatcher.listener.dispatch(event, args);
    }
}
