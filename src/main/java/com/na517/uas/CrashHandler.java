/*
 * Acts as the default uncaught-exception handler: it sends the stack trace with a fixed prefix to
 * Umeng and LogAgent using the stored context, then kills the process.
 */
package com.na517.uas;

import android.annotation.SuppressLint;
import android.content.Context;

import com.na517.log.LogAgent;
import com.na517.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 崩溃处理
 *
 */
@SuppressLint("NewApi")
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	
	private Context context;
	
	private static CrashHandler instance = new CrashHandler();
	
	private CrashHandler(){}

	public static CrashHandler getInstance(){
		return instance;
	}
	
	/**
	 * Must be called before a crash; until then the reporters receive a null context.
	 */
	public void setContext(Context context){
		this.context = context;
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		
		LogUtils.e("YL", "uncaughtException start");
		
		try {
			
			String reportExceptionStr = "崩溃：" + AnalyticsHelper.getStackTrace(ex);
			MobclickAgent.reportError(context, reportExceptionStr);
			LogAgent.reportError(context, reportExceptionStr);

			LogUtils.e("YL", "uncaughtException end");

			// The one-second pause runs before the process is killed, so any work the reporters
			// started has that long to finish.
			Thread.sleep(1000);
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);

		} catch (Exception e) {
			LogUtils.e("YL", "error : " + e);
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
		
		
		
	}

}
