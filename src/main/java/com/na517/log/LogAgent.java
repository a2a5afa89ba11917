/*
 * Static entry points for the logging library: configuration, page lifecycle timing, and recording
 * launch, wake, page-stay, exception, error and click-event logs. Settings are persisted through
 * LogDatabase and mirrored into static DeviceInfo fields that the lifecycle methods share.
 * onResume stamps sessionStartTime and onPause reports the stay from it. onPageStart and onPageEnd
 * bracket a business span whose duration the next onPause includes and then resets. Each log is
 * built by JsonUtil and handed to LogState.record.
 */
package com.na517.log;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.na517.config.DeviceInfo;
import com.na517.log.cache.LogDatabase;
import com.na517.uas.CrashHandler;
import com.na517.log.receiver.HomeReceiver;
import com.na517.log.state.LogState;
import com.na517.util.LogUtils;
import com.na517.log.util.JsonUtil;
import com.na517.log.util.UserAgent;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：上传日志
 */
public abstract class LogAgent {

    /**
     * One shared receiver instance, so onResume and stopHomeReceiver register and unregister the
     * same object.
     */
    private static HomeReceiver homeReceiver = new HomeReceiver();             //监听手机中的HOME键按下事件
    /**
     * Filters on the close-system-dialogs broadcast, which is the broadcast the receiver relies on
     * for HOME presses.
     */
    private static IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

    /**
     * 配置服务端地址
     *
     * @param context
     */
    public static void setServerUrl(Context context, String url) {
        // Persists the URL so it survives restarts, and also caches it in memory for the current
        // process.
        LogDatabase.getInstance(context).saveConfig("url", url);
        DeviceInfo.cachedKey = url;
    }

    /**
     * 设置程序Oncreate 未捕获的异常
     */
    public static void setCatchAllExceptions(Context context, boolean enable) {
        // Stored as the text "true" or "false". Passing false only persists the flag and logs; it
        // installs no other handler.
        LogDatabase.getInstance(context).saveConfig("CatchAllException", String.valueOf(enable));
        if (enable) {
            // The context is given to the handler before it is installed, so it is available when
            // a crash arrives.
            CrashHandler.getInstance().setContext(context);
            Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance());
            LogUtils.d("Mob517NaAgent", "已设置处理未捕获异常处理器");
        } else {
            LogUtils.d("Mob517NaAgent", "已关闭处理未捕获异常处理器");
        }
    }

    /**
     * 页面开始调用此方法
     *
     * @param context 当前Activity
     */
    public static void onResume(Context context) {
        //如果前后两次启动间隔时间大于awren_time(默认30秒)则为一次启动行为
        if (DeviceInfo.lastUpdateTime != 0) {
            // The difference is kept as a long so that long gaps stay positive.
            long dValue = System.currentTimeMillis() - DeviceInfo.lastUpdateTime;
            //上次更新到现在的时间
            int delayTime = Integer.valueOf(LogDatabase.getInstance(context).getConfig("awren_time", "30"));
            // A nonzero lastUpdateTime marks a pending gap. With the default "30" the threshold is
            // 30000 ms, so a 45000 ms gap records a wake log and a 20000 ms gap does not.
            if (dValue > delayTime * 1000) {
                LogState.record(context, JsonUtil.buildWakeLog(context));
                LogUtils.d("Mob517NaAgent", "唤醒日志已上传");
            }
            // Cleared after the check so the same gap is never counted twice.
            DeviceInfo.lastUpdateTime = 0;
        }
        // This is the start point used by onPause for the page-stay log.
        DeviceInfo.sessionStartTime = System.currentTimeMillis();
        //HOME广播
        try {
            LogUtils.d("Mob517NaAgent", "HOME按键广播已注册");
            // Registration failures are caught and logged so onResume never throws from here.
            context.registerReceiver(homeReceiver, homeFilter);
        } catch (Exception e1) {
            LogUtils.d("Mob517NaAgent", e1.getMessage());
        }
    }

    /**
     * 页面结束调用此方法
     *
     * @param context 当前Activity
     */
    public static void onPause(Context context) {

        long endTime = System.currentTimeMillis();
        // The stay runs from the last onResume to now, together with the business span measured by
        // onPageEnd, or 0 if none was measured.
        LogState.record(context, JsonUtil.buildPageStayLog(context, DeviceInfo.sessionStartTime, endTime, DeviceInfo.firstRunTime));
        LogUtils.d("Mob517NaAgent", "页面暂留日志已上传.");
        DeviceInfo.userAgent = UserAgent.build(context);
        // Reset so a measured business span is reported with one page-stay log only.
        DeviceInfo.firstRunTime = 0;
    }

    /**
     * 在需要统计得业务开始调用
     * @param context 当前Activity
     */
    public static void onPageStart(Context context) {
        // totalUseTime holds a start timestamp here; onPageEnd turns it into a duration.
        DeviceInfo.totalUseTime = System.currentTimeMillis();
    }

    /**
     * 在需要统计得业务结束调用
     * @param context 当前Activity
     */
    public static void onPageEnd(Context context) {
        // For example, a start at 1000 and an end at 4500 store 3500, which the next onPause
        // reports.
        DeviceInfo.firstRunTime = System.currentTimeMillis() - DeviceInfo.totalUseTime;
    }

    /**
     * 释放日志系统HOME键广播
     *
     * @param context
     */
    public static void stopHomeReceiver(Context context) {
        try {
            LogUtils.d("Mob517NaAgent", "HOME广播被取消");
            // Unregistering a receiver that is not registered throws on Android; that case is
            // caught and only logged.
            context.unregisterReceiver(homeReceiver);
        } catch (Exception e1) {
            LogUtils.d("Mob517NaAgent", e1.getMessage());
        }
    }

    /**
     * 调试模式
     */
    public static void setDebugMode(Context context, boolean enable) {
        LogDatabase.getInstance(context).saveConfig("DebugMode", String.valueOf(enable));
        // The flag takes effect in memory immediately and is also persisted for later runs.
        DeviceInfo.enabled = enable;
    }

    /**
     * 程序内异常捕捉，传入异常实体
     *
     * @param context
     * @param e
     */
    public static void reportException(Context context, Throwable e) {
        LogState.record(context, JsonUtil.buildExceptionLog(context, e));
        LogUtils.d("Mob517NaAgent", "异常日志已上传");
    }

    /**
     * 程序内异常捕捉，传入错误信息
     *
     * @param context
     * @param error
     */
    public static void reportError(Context context, String error) {
        LogState.record(context, JsonUtil.buildErrorLog(context, error));
        LogUtils.d("Mob517NaAgent", "异常日志已上传");
    }

    /**
     * 点击事件
     *
     * @param context
     * @param eventName
     * @param controlNumAndParams
     */
    public static void reportEvent(Context context, String eventName, Map controlNumAndParams) {
        try {
            JSONObject object = new JSONObject();
            // Every map entry is copied into one JSON object, so the keys are iterated as strings.
            Set<String> keySet = controlNumAndParams.keySet();
            for (String key : keySet) {
                object.put(key, controlNumAndParams.get(key));
            }
            LogState.record(context, JsonUtil.buildEventLog(context, eventName, object.toString()));
            LogUtils.d("Mob517NaAgent", "点击事件(编号:" + eventName + ",参数:" + object + ")的事件已上传");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动上传日志
     *
     * @param context
     */
    public static void reportLaunch(Context context) {
        JSONObject object = JsonUtil.buildLaunchLog(context);
        // Two records are written: the start info as text first, then the launch log built above.
        LogState.record(context, JsonUtil.buildStartInfo().toString());
        LogState.record(context, object);
        LogUtils.d("Mob517NaAgent", "启动日志已上传.");
        DeviceInfo.userAgent = UserAgent.build(context);
    }
}
