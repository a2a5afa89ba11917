/*
 * Exposes static helpers: request signs a field map through a fresh RequestSigner built for the
 * given context, stop interrupts the worker thread when one is alive, and setDebugEnabled switches
 * the log line that stop writes.
 */
package com.alipay.alp;

import android.content.Context;
import android.util.Log;

import com.alipay.alp.sign.RequestSigner;

import java.util.Map;

public class AlpHelper {

	private static boolean running = false;

	private static boolean debugEnabled = false;

	private static Thread worker;

	/**
	 * Synchronized on the class, so concurrent sign requests run one at a time.
	 */
	public static synchronized String request(Context context, Map<String, String> fields) {
		RequestSigner rs = new RequestSigner(context);
		return rs.sign(fields);
	}

	public static void stop() {
		try {
			if (debugEnabled)
				Log.i("ALP", "stop have been called.");
			// Any Throwable from the check or the interrupt is swallowed, so stop never throws to
			// its caller.
			if (worker != null && worker.isAlive()) {
				worker.interrupt();
				worker = null;
			}
		} catch (Throwable e) {
		}
	}

	/**
	 * @param debugEnabled
	 *            the debugEnabled to set
	 */
	public static void setDebugEnabled(boolean debugEnabled) {
		AlpHelper.debugEnabled = debugEnabled;
	}

}
