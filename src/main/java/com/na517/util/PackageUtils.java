/*
 * Reports the app's package name, version and top activity, and starts APK installation. Package
 * data comes from the application instance through info, which returns null on failure. The
 * version getters turn that null into 0 or an empty string.
 */
package com.na517.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import java.io.File;
import java.util.List;

/**
 * 本应用包名、版本与安装
 */
public class PackageUtils {

	private static Context app() {
		return com.lorberia.Na517App.getInstance();
	}

	private static PackageInfo info() {
		try {
			// Looked up again on every call; nothing is cached.
			return app().getPackageManager().getPackageInfo(app().getPackageName(), 0);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String getPackageName() {
		return app().getPackageName();
	}

	public static int getVersionCode() {
		PackageInfo pi = info();
		return pi == null ? 0 : pi.versionCode;
	}

	public static String getVersionName() {
		PackageInfo pi = info();
		return pi == null || pi.versionName == null ? "" : pi.versionName;
	}

	/** 当前最上层的 Activity 类名 */
	public static String getActivityName(Context context) {
		// An Activity context names itself without asking the system.
		if (context instanceof Activity) {
			return context.getClass().getName();
		}
		try {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			// Otherwise asks ActivityManager for the top task; on newer Android versions this list
			// may hold only the caller's own tasks.
			List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
			if (tasks != null && !tasks.isEmpty()) {
				ComponentName top = tasks.get(0).topActivity;
				return top == null ? "" : top.getClassName();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A failure or an empty task list yields an empty string.
		return "";
	}

	public static void installAPK(File file, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Uri.fromFile gives a plain file URI, so the installer must be able to read the file at
		// that path.
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
