package com.alipay.event.api;

/**
 * Event listener.
 * 
 */
public interface EventListener {
	/**
	 * Upon event.
	 * 
	 * @param lifecycleEvent
	 * @param params
	 */
	void dispatch(LifecycleEvent lifecycleEvent, Object... params);
}
