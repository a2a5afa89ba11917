/*
 * Holds the crash-handling and diagnostics switches: it installs CrashHandler as the process-wide
 * default handler, sends offline reports to LogService through an Intent, and can turn on
 * StrictMode logging. The single instance is created eagerly when the class loads.
 */
package com.na517.uas;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.StrictMode;

import com.na517.util.LogUtils;

import org.json.JSONObject;

/**
 * 应用监控，提供异常捕捉和异常通知服务
 * 
 */
public final class AppMonitor {

	public static AppMonitor instance = new AppMonitor();

	private static long lastOfflineTime = 0L;

	private AppMonitor() {
	}

	public void setupCrashHandler(Context context){
		LogUtils.e("YL", "onError start");
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.setContext(context);
		// This replaces any earlier default handler; CrashHandler does not forward to it.
		Thread.setDefaultUncaughtExceptionHandler(crashHandler);
		LogUtils.e("YL", "onError end");
	}
	
	/**
	 * 发送掉线日志
	 * 
	 * @param context
	 * @param msg 掉线原因
	 */
	public static void sendOfflineLog(Context context, String msg) {
		LogUtils.e("HY", "客户端掉线：");
		JSONObject offLineInfo = OffLineInfo.buildOffLineInfo(context, msg);
		Intent i = new Intent(context, LogService.class);
		// The report travels as JSON text in the "Content" extra, with its type in "LogType".
		i.putExtra("Content", offLineInfo.toString());
		i.putExtra("LogType", UasConstants.LOG_ANDROID_OFFLINE);
		context.startService(i);
	}

	/**
	 * 启用StrictMode严格模式
	 * 
	 * @param flag
	 */
	@SuppressLint("NewApi")
	public void enableStrictMode(boolean flag) {
		if (flag && Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			// 检测所有违规并输出到log中
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
					.detectAll()
					.penaltyLog().build());
			// Both policies only log violations; nothing is thrown or killed.
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll()
					.penaltyLog().build());
		}
	}

}
