package com.download.util;

import android.content.Context;

/**
 * Static store for one app Context. initialContext() must run before the getters, which otherwise
 * return null or throw.
 */
public class ContextHolder {
	private static Context mContext;

	public static void initialContext(Context context) {
		mContext = context;
	}
	
	public static Context getCon() {
		return mContext;
	}
	
	public static String getFilesDirPath() {
		return mContext.getFilesDir().getAbsolutePath();
	}
	
	public static String getCacheDirPath() {
		return mContext.getCacheDir().getAbsolutePath();
	}
}
