/*
 * Reads and writes one int counter in the "user_info" preferences file through SPUtils, defaulting
 * to 0.
 */
package com.velrodor.util;

import android.content.Context;

/**
 * 配置文件
 */
public class ConfigUtils {

	public static final String FILE_NAME_USER_INFO = "user_info";

	public static final String DELETECOUNT = "deleteCountsdk";

	/**
	 * synchronized static locks on the class, so a read and a write through these two methods
	 * never overlap.
	 */
	public synchronized static int getResultDeleteCount(Context ctx) {
		return new SPUtils(ctx, FILE_NAME_USER_INFO).getValue(DELETECOUNT, 0);
	}

	public synchronized static void setResultDeleteCount(Context ctx, int value) {
		new SPUtils(ctx, FILE_NAME_USER_INFO).setValue(DELETECOUNT, value);
	}
}
