/*
 * Entry point for the app's own usage logs. Each reporting method builds a payload with
 * AssembJSONObj, puts its text under "Content" and a UasConstants type under "LogType" in an
 * Intent, and starts LogService. That service does the upload or storage off the calling thread.
 * onResume and onPause share a static start time to measure how long a page stayed open, so they
 * must be called in that order for each page. onError(Context) instead installs CrashHandler for
 * uncaught exceptions.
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
 * 国内机票统计agent类.
 * 
 */
public final class UasAgent {

    /**
     * Static and shared by all callers, so a second onResume before onPause overwrites the first
     * page's start time.
     */
    private static long mStartMillis = 0; //页面开始时间

    /**
     * 构造方法私有化，该类使用单类模式
     */
    private UasAgent() {

    }

    /**
     * Single instance created eagerly; TotalUsaAgent.setCatchUncaughtExceptions calls it.
     */
    public static UasAgent uasAgent = new UasAgent();

    /**
     * 设置Strict模式
     */
    @SuppressLint("NewApi")
    public void setStrictModeEnabled(boolean enable) {
        if (enable && Build.VERSION_CODES.GINGERBREAD <= Build.VERSION.SDK_INT) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectAll().penaltyLog().build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectAll().penaltyLog().build());
        }
    }

    /**
     * 异常追踪组建
     * 
     */
    public void onError(Context mContext) {
    	LogUtils.e("YL", "onError start");
    	
        // Setting the default handler replaces any handler set before, for every thread in the
        // process.
        CrashHandler crashHandler = CrashHandler.getInstance();
        // 注册crashHandler
        crashHandler.setContext(mContext);
        // 设置为默认处理机制
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        
        LogUtils.e("YL", "onError end");
    }
    
    /**
     * 客户端业务代码异常
     * 
     */
    public void onError(Context mContext,String exception) {
    	
    	//组装数据
        JSONObject jzUploadInfo = AssembJSONObj.getErrorInfo(mContext,exception);
        
        Intent errorIntent = new Intent(mContext, LogService.class);
        // The payload travels as a string because an org.json JSONObject cannot be put in Intent
        // extras; LogService parses it back.
        errorIntent.putExtra("Content", jzUploadInfo.toString());
        errorIntent.putExtra("LogType", UasConstants.LOG_ERROR);
        mContext.startService(errorIntent);
    	
    }

    
    /**
     * 启动日志
     * 
     */
    public void onStart(Context mContext) {
        // 组装数据
        JSONObject jzUploadInfo = AssembJSONObj.getStartInfo(mContext);
        // 上传
        Intent startIntent = new Intent(mContext, LogService.class);
        startIntent.putExtra("Content", jzUploadInfo.toString());
        startIntent.putExtra("LogType", UasConstants.LOG_START);
        mContext.startService(startIntent);
    }
    
    /**
     * 客户端掉线
     */
    
    public static void postOffLineInfo(Context mContext,String exception) {
    	 // Unlike the other reporters this method is static, so it can be called without the
    	 // uasAgent instance.
    	 LogUtils.e("HY", "客户端掉线：");
        //组装数据
        JSONObject jzUploadInfo = AssembJSONObj.getDeviceOffLineInfo(mContext,exception);
        
        Intent offLineIntent = new Intent(mContext, LogService.class);
        offLineIntent.putExtra("Content", jzUploadInfo.toString());
        offLineIntent.putExtra("LogType", UasConstants.LOG_ANDROID_OFFLINE);
        mContext.startService(offLineIntent);
    	
    }

    /**
     * 用户事件
     * 
     */
    public void onClick(Context mContext, String id) {
        // 组装数据
        JSONObject jzUploadInfo = AssembJSONObj.getClickInfo(mContext, id);
        // 上传
        Intent clickIntent = new Intent(mContext, LogService.class);
        clickIntent.putExtra("Content", jzUploadInfo.toString());
        clickIntent.putExtra("LogType", UasConstants.LOG_CLICK);
        mContext.startService(clickIntent);
    }

    /**
     * 全部日志
     * 
     */
    public void postAllLog(Context mContext) {
        // 组装数据
        JSONObject jzUploadInfo = AssembJSONObj.getAllLogInfo(mContext);
        // A null or empty read from the database starts no service, so an empty batch is never
        // posted.
        if (jzUploadInfo != null && jzUploadInfo.length() > 0) {
            // 上传
            Intent allErrorIntent = new Intent(mContext, LogService.class);
            allErrorIntent.putExtra("Content", jzUploadInfo.toString());
            // LOG_ALL makes PostLog clear the database after a successful upload and keeps it from
            // storing the batch again on failure.
            allErrorIntent.putExtra("LogType", UasConstants.LOG_ALL);
            mContext.startService(allErrorIntent);
        }
    }

    /**
     * 页面日志-页面开始
     * 
     */
    public void onResume(Context mContext) {
        // Only records the start time; nothing is sent until onPause.
        mStartMillis = System.currentTimeMillis();
    }

    /**
     * 页面日志-页面结束
     * 
     */
    public void onPause(Context mContext) {
        // 组装数据
        JSONObject jzUploadInfo = AssembJSONObj.getActivityInfo(mContext,
                mStartMillis);
        // 上传
        Intent activityIntent = new Intent(mContext, LogService.class);
        activityIntent.putExtra("Content", jzUploadInfo.toString());
        // For example, onResume at 10000 ms and onPause at 12500 ms send a durationTime of 2500 as
        // LOG_ACTIVITY.
        activityIntent.putExtra("LogType", UasConstants.LOG_ACTIVITY);
        mContext.startService(activityIntent);
    }
}
