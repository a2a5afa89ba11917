/*
 * Gate around android.util.Log for debug logging. The flag is copied from GlobalConfig.debug when
 * this class first loads, so setting debug afterwards changes nothing. logInfo writes at error
 * level with the tag "Logger".
 */
package com.na517.adsdklib.util;

import android.util.Log;

import com.na517.adsdklib.config.GlobalConfig;

/**
 * 调试工具类
 */
public final class Logger {
	
	private static final String TAG = Logger.class.getSimpleName();
	
	private static final boolean debugEnabled = GlobalConfig.debug;
	
	public static void logInfo(String msg){
		e(TAG, msg);
	}
	
	public static void i(String tag, String msg){
		if(!debugEnabled) return;
		
		Log.i(tag, msg);
	}
	
	public static void e(String tag, String msg){
		if(!debugEnabled) return;
		
		Log.e(tag, msg);
	}
	public static void d(String tag, String msg){
		if(!debugEnabled) return;
		
		Log.d(tag, msg);
	}
	public static void w(String tag, String msg){
		if(!debugEnabled) return;
		
		Log.w(tag, msg);
	}
}
