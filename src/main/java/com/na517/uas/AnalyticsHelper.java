/*
 * Forwards lifecycle, error and event reports to two analytics back ends, LogAgent and Umeng's
 * MobclickAgent, and turns throwables into stack-trace text. Every reporting method switches on
 * the literal 4, so only its case 4 branch runs and both agents are called in turn. Each pair of
 * calls shares one try block: an exception from the first call is printed, the second call is
 * skipped, and nothing reaches the caller. enableCrashHandler hands off to AppMonitor, whose crash
 * handler then uses getStackTrace.
 */
package com.na517.uas;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import com.na517.log.LogAgent;

/**
 * 日志统计辅助类
 * 
 * 统计方式（switch的值）: 1:only LogAgent 3,4,5:both LogAgent and UmengAgent
 *
 */
public class AnalyticsHelper {

	/**
	 * 记录Activity的恢复时间
	 */
	public static void onResume(Context context) {
		// The selector is the constant 4, so this method always runs the case 4 branch; changing
		// the constant picks another branch as listed in the class comment.
		switch (4) {
		case 0:
			break;
		case 1:
			try {
				LogAgent.onResume(context);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 3:
			try {
				LogAgent.onResume(context);
				MobclickAgent.onResume(context);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 4:
			try {
				// LogAgent is resumed before Umeng here, the reverse of the order used in onPause.
				LogAgent.onResume(context);
				MobclickAgent.onResume(context);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 5:
			try {
				MobclickAgent.onResume(context);
				LogAgent.onResume(context);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 记录Activity的暂停时间
	 */
	public static void onPause(Context context) {
		switch (4) {
		case 0:
			break;
		case 1:
			try {
				LogAgent.onPause(context);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 3:
			try {
				LogAgent.onPause(context);
				MobclickAgent.onPause(context);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 4:
			try {
				// Umeng is paused first; if it throws, LogAgent.onPause is not reached.
				MobclickAgent.onPause(context);
				LogAgent.onPause(context);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 5:
			try {
				MobclickAgent.onPause(context);
				LogAgent.onPause(context);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 记录异常信息,建议在catch中使用，定位问题方便
	 * 
	 * @param context
	 * @param error
	 */
	public static void reportError(Context context, String error) {
		switch (4) {
		case 0:
			break;
		case 1:
			try {
				LogAgent.reportError(context,error);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 3:
			try {
				LogAgent.reportError(context,error);
				MobclickAgent.reportError(context, error);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 4:
			try {
				// The same text goes to both agents; a failure in the Umeng call skips the
				// LogAgent report.
				MobclickAgent.reportError(context, error);
				LogAgent.reportError(context,error);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 5:
			try {
				MobclickAgent.reportError(context, error);
				LogAgent.reportError(context, error);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 设置异常捕捉
	 * 
	 * @param context
	 * @param debug 为true时设置异常捕捉
	 */
	public static void enableCrashHandler(Context context,boolean debug) {
		// The crash handler is installed only when debug is true; with false this method does
		// nothing.
		if (debug)
			AppMonitor.instance.setupCrashHandler(context);
	}

	/***
	 * 记录一次事件数
	 * 
	 * @param context
	 * @param eventID
	 */
	public static void onEventWithParam(Context context, String eventID,
			String eventParam) {
		// A fresh map with the single key "eventParam" is built on each call, but only LogAgent
		// receives it; Umeng gets just the event ID.
		Map<String, String> map = new HashMap<String, String>();

		map.put("eventParam", eventParam);

		switch (4) {
		case 0:
			break;
		case 1:
			try {
				LogAgent.reportEvent(context, eventID, map);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 3:
			try {
				LogAgent.reportEvent(context, eventID, map);
				MobclickAgent.onEvent(context, eventID);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 4:
			try {
				MobclickAgent.onEvent(context, eventID);
				LogAgent.reportEvent(context, eventID, map);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 5:
			try {
				MobclickAgent.onEvent(context, eventID);
				LogAgent.reportEvent(context, eventID, map);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/***
	 * 记录一次事件数
	 * 
	 * @param context
	 * @param eventID
	 */
	public static void onEventWithKeyValue(Context context, String eventID,
			String mapKey, String mapValue) {
		Map<String, String> map = new HashMap<String, String>();

		// HashMap accepts a null key or value, so a null mapKey yields an entry under the null key
		// rather than an error.
		map.put(mapKey, mapValue);

		switch (4) {
		case 0:
			break;
		case 1:
			try {
				LogAgent.reportEvent(context, eventID, map);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 3:
			try {
				LogAgent.reportEvent(context, eventID, map);
				MobclickAgent.onEvent(context, eventID);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 4:
			try {
				MobclickAgent.onEvent(context, eventID);
				LogAgent.reportEvent(context, eventID, map);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 5:
			try {
				MobclickAgent.onEvent(context, eventID);
				LogAgent.reportEvent(context, eventID, map);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/***
	 * 记录一次事件发生的异常
	 * 
	 * @param e
	 * 
	 */
	public static void reportThrowable(Context context, Throwable e) {
		switch (4) {
		case 0:
			break;
		case 1:
			try {
				LogAgent.reportException(context, e);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			break;
		case 3:
			try {
				LogAgent.reportException(context, e);
				MobclickAgent.reportError(context, e);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			break;
		case 4:
			try {
				// Umeng receives the Throwable itself here, while LogAgent gets it through
				// reportException rather than as text.
				MobclickAgent.reportError(context, e);
				LogAgent.reportException(context, e);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			break;
		case 5:
			try {
				MobclickAgent.reportError(context, e);
				LogAgent.reportException(context, e);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 将异常信息转换为字符串
	 * 
	 * @param t
	 * @return 异常堆栈字符串，异常为空时为空串
	 */
	public static String getStackTrace(Throwable t) {
		// Starts as the empty string so a null throwable, or a failure while printing, returns ""
		// instead of null.
		String stackTrace = "";
		// 异常不为空
		if (t != null) {
			try {
				StringWriter writer = new StringWriter();
				PrintWriter printWriter = new PrintWriter(writer);
				// Printing into a PrintWriter over a StringWriter captures the same text
				// printStackTrace would write to stderr, including causes.
				t.printStackTrace(printWriter);
				stackTrace = writer.toString();
			} catch (Exception e) {
				t.printStackTrace();
			}
		}
		return stackTrace;
	}
}
