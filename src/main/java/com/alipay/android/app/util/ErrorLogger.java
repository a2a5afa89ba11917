/*
 * Logs a throwable to logcat under the tag msp, and writes its stack trace as an AppError entry on
 * the calling thread.
 */
package com.alipay.android.app.util;

import android.util.Log;

import app.monitor.LogReport;
import app.monitor.ReportCategory;

/**
 * 记录SDK内部错误：写入logcat和待上传的日志
 */
public class ErrorLogger {

	public static void log(Throwable e) {
		// null is ignored.
		if (e == null) {
			return;
		}
		Log.w("msp", e);
		new LogReport(ReportCategory.AppError, Log.getStackTraceString(e)).submit();
	}
}
