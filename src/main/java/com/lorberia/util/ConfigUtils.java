/*
 * Holds preference key names and app constants, and reads or writes two values in the "user_info"
 * preferences file. Reads go through one shared SPUtils built on the app instance and ignore their
 * ctx argument. The setter builds a new SPUtils from the caller's context on each call.
 */
package com.lorberia.util;

import android.content.Context;

import com.lorberia.Na517App;

/**
 * <p>Description:配置文件
 */
public class ConfigUtils {
	
	/**
	 * 文档名称
	 */
	public static final String FILE_NAME_USER_INFO = "user_info";
	
	public static final String USER_NAME = "userName";//用户名
	
	public static final int DBVERSION = 17; //数据库版本号
	
	public static final String HISTORY_CITY = "history_city";	//历史城市
												   
	public static final String DELETECOUNT = "deleteCountsdk";
	
	/**
	 * Built when the class is first initialized, so Na517App.getInstance() must already return a
	 * usable context.
	 */
	private static final SPUtils UTILS = new SPUtils(Na517App.getInstance(), FILE_NAME_USER_INFO);
	
	public synchronized static String getUserName(Context ctx) {
		return UTILS.getValue(USER_NAME, "");
	}
	
	
	public synchronized static int getResultDeleteCount(Context ctx) {
		// Returns 22 when the key was never written.
		return UTILS.getValue(DELETECOUNT, 22);
	}
	
	public synchronized static void setResultDeleteCount(Context ctx, int value){
		new SPUtils(ctx, FILE_NAME_USER_INFO).setValue(DELETECOUNT,value);
	}
	
}
