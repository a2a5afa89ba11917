package com.na517.uas;

/**
 * File Desc: static Constants.
 * 
 */

public final class UasConstants {

	/**
	 * Error Log
	 */
	public static final int LOG_ERROR = 1;

	/**
	 * Start Log
	 */

	public static final int LOG_START = 2;

	/**
	 * All Log
	 */
	public static final int LOG_ALL = 3;

	/**
	 * Click Log
	 */
	public static final int LOG_CLICK = 4;

	/**
	 * Activity Log
	 */
	public static final int LOG_ACTIVITY = 5;
	/**
	 * AndroidOfflineLog
	 */
	public static final int LOG_ANDROID_OFFLINE = 6;
}
