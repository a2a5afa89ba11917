/*
 * Sends app events to two analytics back ends, LogAgent and MobclickAgent: errors, exceptions,
 * click events, and page resume and pause. Each reporting method switches on the constant type,
 * which picks the back ends and the order they are called in; type 2 or an unknown value does
 * nothing. There are also helpers that turn on StrictMode logging, install the crash handler
 * through UasAgent, and render a Throwable's stack trace as text.
 */
package com.na517.uas;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;

import com.na517.log.LogAgent;
import com.umeng.analytics.MobclickAgent;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

/**
 * Total Analysis
 * 
 */
public class TotalUsaAgent {
	/**
	 * Fixed at 4, so in every switch only the case 4 branch runs. A value of 1 would use LogAgent
	 * alone, 3 both back ends with LogAgent first, 5 both with MobclickAgent first, and 2 neither.
	 */
	private static final int type = 4;
	/**
	 * Private, so the class is used only through its static methods.
	 */
	private TotalUsaAgent() {
		
	}

	@SuppressLint("NewApi")
	public static void setStrictModeEnabled(boolean enable) {
		try {
			// StrictMode needs API level GINGERBREAD or later; below that level, or when enable is
			// false, nothing is set.
			if (enable && Build.VERSION_CODES.GINGERBREAD <= Build.VERSION.SDK_INT) {
				// detectAll with penaltyLog only writes violations to the log; it does not crash
				// or stop the thread.
				StrictMode
						.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
								.detectAll().penaltyLog().build());
				StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
						.detectAll().penaltyLog().build());
			}
		} catch (Exception nxe) {
			nxe.printStackTrace();
		}
	}

	public static void setCatchUncaughtExceptions(Context mContext,
			boolean enable) {
		if (enable) {
			// Installs the crash handler as the default uncaught exception handler; passing false
			// does not remove a handler already installed.
			UasAgent.uasAgent.onError(mContext);
		}
	}
	
	// 错误日志
	public static void onError(Context mContext, String excetipn) {
		// 业务出核心错误
		switch (type) {
		case 1:// 自己内部日志
			try {
				LogAgent.reportError(mContext, excetipn);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 2:
			break;
		case 3:// 友盟和自己内部
			try {
				LogAgent.reportError(mContext, excetipn);
				MobclickAgent.reportError(mContext, excetipn);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 4:// 优先友盟
			// Both calls share one try block, so if MobclickAgent throws, LogAgent does not
			// receive this error.
			try {
				MobclickAgent.reportError(mContext, excetipn);
				LogAgent.reportError(mContext, excetipn);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 5:
			try {
				MobclickAgent.reportError(mContext, excetipn);
				LogAgent.reportError(mContext, excetipn);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	// 异常日志
	public static void onException(Context mContext, Throwable ex) {
		// 业务出核心错误
		switch (type) {
		case 1:// 自己内部日志
			try {
				LogAgent.reportException(mContext, ex);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 2:
			break;
		case 3:// 友盟和自己内部
			try {
				LogAgent.reportException(mContext, ex);
				MobclickAgent.reportError(mContext, ex);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 4:// 优先友盟
			try {
				// MobclickAgent is given the Throwable itself through reportError, while LogAgent
				// gets it through reportException.
				MobclickAgent.reportError(mContext, ex);
				LogAgent.reportException(mContext, ex);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 5:
			try {
				MobclickAgent.reportError(mContext, ex);
				LogAgent.reportException(mContext, ex);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 事件
	 */
	public static void onClick(Context mContext, String id, String name) {
		// A new map is built on every call and carries the event parameters.
		Map<String, Object> map = new HashMap<String, Object>();
		// The name goes only to LogAgent, under "eventParam". MobclickAgent receives just the
		// id.
		map.put("eventParam", name);
		
		switch (type) {
		case 1:// 自己内部日志
			try {
				LogAgent.reportEvent(mContext, id,map);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 2:
			break;
		case 3:// 友盟和自己内部
			try {
				LogAgent.reportEvent(mContext, id,map);
				MobclickAgent.onEvent(mContext, id);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 4:// 优先友盟
			try {
				MobclickAgent.onEvent(mContext, id);
				LogAgent.reportEvent(mContext, id,map);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 5:
			try {
				MobclickAgent.onEvent(mContext, id);
				LogAgent.reportEvent(mContext, id,map);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	public static void onClick(Context mContext, String id, String key,
			String value) {
		Map<String, Object> map = new HashMap<String, Object>();
		// The one key and value become the only event parameter, and as in the other overload
		// MobclickAgent receives just the id.
		map.put(key, value);
		switch (type) {
		case 1:
			try {
				LogAgent.reportEvent(mContext, id,map);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 2:
			break;
		case 3:
			try {
				LogAgent.reportEvent(mContext, id,map);
				MobclickAgent.onEvent(mContext, id);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 4:
			try {
				MobclickAgent.onEvent(mContext, id);
				LogAgent.reportEvent(mContext, id,map);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 5:
			try {
				MobclickAgent.onEvent(mContext, id);
				LogAgent.reportEvent(mContext, id,map);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	public static void onResume(Context mContext) {
		switch (type) {
		case 1:
			try {
				LogAgent.onResume(mContext);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 2:
			break;
		case 3:
			try {
				LogAgent.onResume(mContext);
				MobclickAgent.onResume(mContext);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// Unlike the other methods, case 4 here calls LogAgent before MobclickAgent.
		case 4:
			try {
				LogAgent.onResume(mContext);
				MobclickAgent.onResume(mContext);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 5:
			try {
				MobclickAgent.onResume(mContext);
				LogAgent.onResume(mContext);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	public static void onPause(Context mContext) {
		switch (type) {
		case 1:
			try {
				LogAgent.onPause(mContext);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 2:
			break;
		case 3:
			try {
				LogAgent.onPause(mContext);
				MobclickAgent.onPause(mContext);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 4:
			try {
				// Pause uses the same pattern as resume but, in case 4, calls MobclickAgent first.
				MobclickAgent.onPause(mContext);
				LogAgent.onPause(mContext);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 5:
			try {
				MobclickAgent.onPause(mContext);
				LogAgent.onPause(mContext);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	public static String getExceptionTrace(Throwable throwable) {
		if (throwable != null) {
			try {
				StringWriter writer = new StringWriter();
				PrintWriter printWriter = new PrintWriter(writer);
				// Printing into a StringWriter captures the whole trace, including any causes, as
				// one string.
				throwable.printStackTrace(printWriter);
				return writer.toString();
			} catch (Exception e) {
				throwable.printStackTrace();
			}
		}
		// A null throwable, or a failure while writing, yields an empty string rather than null.
		return "";
	}
}
