// Stand-in for the Umeng analytics SDK (not served by any registry): records nothing; online parameters are all empty.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void setDebugMode(boolean debug) {}
	public static void setCatchUncaughtExceptions(boolean catchExceptions) {}
	public static void onResume(Context context) {}
	public static void onPause(Context context) {}
	public static void onEvent(Context context, String eventId) {}
	public static void reportError(Context context, String error) {}
	public static void reportError(Context context, Throwable error) {}
	public static void updateOnlineConfig(Context context) {}
	public static String getConfigParams(Context context, String key) { return ""; }
}
