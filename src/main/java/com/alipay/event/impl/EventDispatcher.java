/*
 * Lazily created singleton that relays each dispatched event to its package-visible listener on a
 * new thread per event, so the listener is called asynchronously with no ordering between events;
 * while no listener is set, events are dropped.
 */
package com.alipay.event.impl;

import com.alipay.event.api.EventListener;
import com.alipay.event.api.LifecycleEvent;

public class EventDispatcher implements EventListener {
	private static EventDispatcher instance;

	private String interfaceName = "trobotexternalinterface";

	/**
	 * Get instance.
	 * 
	 * @return the dispatcher instance.
	 */
	public static EventDispatcher getInstance() {
		if (instance == null) {
			instance = new EventDispatcher();
		}
		return instance;
	}

	EventListener listener;

	@Override
	public void dispatch(LifecycleEvent lifecycleEvent, Object... params) {
		if (listener != null) {
			DispatchTask task = new DispatchTask(this, lifecycleEvent, params);
			new Thread(task).start();
		}
	}
}
