/*
 * Records the current time in milliseconds as Constants.startTime.
 */
package com.app.log;

/**
 * 日志初始化：记下开始时间，日志仍由DebugFlag决定是否输出
 */
public class LogSetup {

	public static void init() {
		com.app.util.Constants.startTime = System.currentTimeMillis();
	}
}
