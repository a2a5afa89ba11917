/*
 * Builds a client identifier of the form package/versionName (Android release; model) from package
 * info and Build fields.
 */
package com.na517.log.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

/**
 * 日志里的客户端标识：包名/版本 (Android 版本; 机型)
 */
public final class UserAgent {

	private UserAgent() {
	}

	public static String build(Context context) {
		String version = "";
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			version = pi.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return context.getPackageName() + "/" + version + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
	}
}
