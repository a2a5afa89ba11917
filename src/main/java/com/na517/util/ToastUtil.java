/*
 * Wraps Toast.makeText behind several public names that all route to two private make overloads,
 * one for text and one for a string resource id. Both overloads show nothing when context is null,
 * and the text overload also shows nothing when msg is null. The show and showToast variants use
 * the short duration, and the showMessageLong variants use the long one.
 */
package com.na517.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 提示
 */
public class ToastUtil {

	private static void make(Context context, CharSequence msg, int duration) {
		if (context == null || msg == null) {
			return;
		}
		Toast.makeText(context, msg, duration).show();
	}

	private static void make(Context context, int resId, int duration) {
		if (context == null) {
			return;
		}
		Toast.makeText(context, resId, duration).show();
	}

	public static void show(Context context, String msg) {
		make(context, msg, Toast.LENGTH_SHORT);
	}

	public static void show(Context context, int resId) {
		make(context, resId, Toast.LENGTH_SHORT);
	}

	public static void showMessage(Context context, String msg) {
		make(context, msg, Toast.LENGTH_SHORT);
	}

	public static void showMessage(Context context, int resId) {
		make(context, resId, Toast.LENGTH_SHORT);
	}

	/** duration 以毫秒计，超过 2 秒用长提示 */
	public static void showMessage(Context context, String msg, int duration) {
		// Toast takes only its two duration constants, so milliseconds are mapped: 3000 gives
		// long, and 2000 gives short.
		make(context, msg, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
	}

	public static void showMessageLong(Context context, String msg) {
		make(context, msg, Toast.LENGTH_LONG);
	}

	public static void showMessageLong(Context context, int resId) {
		make(context, resId, Toast.LENGTH_LONG);
	}

	public static void showToast(Context context, String msg) {
		make(context, msg, Toast.LENGTH_SHORT);
	}

	public static void showToast(Context context, int resId) {
		make(context, resId, Toast.LENGTH_SHORT);
	}

}
