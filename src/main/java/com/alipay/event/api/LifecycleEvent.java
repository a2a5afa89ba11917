package com.alipay.event.api;

/**
 * Lifecycle event types.
 * 
 */
public enum LifecycleEvent {

	/**
	 * created.
	 */
	OnCreate,
	/**
	 * on resume.
	 */
	OnResume,
	/**
	 * on pause.
	 */
	OnPause,
	/**
	 * on destroy.
	 */
	OnDestroy,
	/**
	 * on exception happened.
	 */
	OnException,
	/**
	 * on dialog show.
	 */
	OnDialogShown,
	/**
	 * abort.
	 */
	OnAbort,
	/**
	 * on popup window show.
	 */
	OnPopupWindowShown,
	/**
	 * on toast shown.
	 */
	OnToastShown,
	/**
	 * on response.
	 */
	OnResponse,
	/**
	 * Other event that not be defined above.
	 */
	Others;
}
