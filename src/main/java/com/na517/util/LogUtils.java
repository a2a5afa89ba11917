/*
 * Thin wrappers over android.util.Log. The one-argument forms use TAG, and String.valueOf turns a
 * null message into the text null before it is logged.
 */
package com.na517.util;

import android.util.Log;

/**
 * 日志输出，未给 tag 时用 TAG
 */
public class LogUtils {

	public static final String TAG = "Na517";

	public static void d(String msg) {
		d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void e(String msg) {
		e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void i(String msg) {
		i(TAG, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void w(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}
}
