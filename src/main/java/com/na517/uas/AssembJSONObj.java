/*
 * Builds the JSON payloads for each kind of usage log: errors, the device going offline, app
 * start, button clicks and page visits, plus a batch read back from the local log database. Each
 * builder fills one record object with a timestamp and device or page details. It then wraps that
 * record as the single element of a JSONArray stored under a key naming the log kind, for example
 * {"clickInfo":[{time, activity, id}]}. A failure is reported through TotalUsaAgent.onException,
 * and the builder then returns null. UasAgent turns the result into text and hands it to
 * LogService for upload.
 */
package com.na517.uas;

import android.content.Context;

import com.na517.uas.db.LogDatabase;
import com.na517.uas.db.LogDatabaseImpl;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;
import com.na517.util.PackageUtils;
import com.na517.util.PhoneUtils;
import com.na517.util.TimeUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * File Desc: 组装JSONObject格式的日志内容.
 * 
 */

public class AssembJSONObj {

    /**
     * 异常日志
     * 
     */
    public static JSONObject getErrorInfo(Context mContext, String stack) {
        // 创建JSONObject
        JSONObject jzErrorInfo = null;
        // jzErrorInfo stays null if building the record throws, so callers get null rather than a
        // partial record.
        try {
            // JSONObject
            JSONObject errInfo = new JSONObject();
            // With org.json, putting a null value removes the key, so a null stack leaves no
            // "stacktrace" field in the record.
            errInfo.put("stacktrace", stack);// 异常信息
            errInfo.put("time", TimeUtil.getTime()); // 异常发生时间
            errInfo.put("versionName", PackageUtils.getVersionName()); // 版本号
            errInfo.put("activity", PackageUtils.getActivityName(mContext)); // 页面
            errInfo.put("osVersion", PhoneUtils.getOsVersion(mContext)); // 手机版本
            errInfo.put("deviceId", PhoneUtils.getDeviceName());// 手机型号
            // JSONArray
            JSONArray errInfoLists = new JSONArray();
            // The record becomes the only element of the array, giving {"errInfo":[{stacktrace,
            // time, versionName, activity, osVersion, deviceId}]}.
            errInfoLists.put(errInfo);

            jzErrorInfo = new JSONObject();
            jzErrorInfo.put("errInfo", errInfoLists);

            LogUtils.i("TAG", "getErrorInfo" + jzErrorInfo.toString());
        } catch (JSONException jsonex) {
            jsonex.printStackTrace();
            // With TotalUsaAgent's fixed type, this goes to MobclickAgent and then LogAgent.
            TotalUsaAgent.onException(mContext, jsonex);
        }
        return jzErrorInfo;
    }

    
    /**
     * 安卓掉线异常日志
     * @param mContext
     * @param offReasonMess
     * @return
     */
    public static JSONObject getDeviceOffLineInfo(Context mContext,String offReasonMess){
    	String loginUserPhoneNo;
		    // The user phone number is read from ConfigUtils twice, once to test for null and once
		    // to use it; null falls back to the placeholder text.
		    if (ConfigUtils.getUserPhoneNum(mContext) != null) {
		    	loginUserPhoneNo = ConfigUtils.getUserPhoneNum(mContext);
			} else {
				loginUserPhoneNo = "get nothing";
			}
		    
		    String localPhoneNo;
		    // The device's own number gets the same null test, with its own placeholder text.
		    if (PhoneUtils.getPhoneNumber() != null) {
		        localPhoneNo = PhoneUtils.getPhoneNumber();
		    } else {
		        localPhoneNo = "Get failure";
		    }
		    
		    // A null user name is written as an empty string below, so the "userName" key is kept.
		    String userName = ConfigUtils.getUserName(mContext);
		    
    	JSONObject jzDeviceOffInfo = null;
    	   try {
               // JSONObject
               JSONObject offLineInfo = new JSONObject();
               // offInfo, userName and both phone numbers all get non-null fallbacks, so those
               // keys are always present; a null value would otherwise remove the key.
               offLineInfo.put("offInfo", offReasonMess == null ? "未获取到掉线原因" : offReasonMess);// 异常信息
               offLineInfo.put("offLineTime", TimeUtil.getTime()); // 异常发生时间
               offLineInfo.put("versionName", PackageUtils.getVersionName()); // 版本号
               offLineInfo.put("userName", userName == null ? "" : userName); //userName
               offLineInfo.put("localPhoneNo", localPhoneNo); // localPhoneNo
               
               offLineInfo.put("loginUserPhoneNo", loginUserPhoneNo); // loginUserPhoneNo
               offLineInfo.put("deviceId", PhoneUtils.getDeviceName());// 手机型号
               // JSONArray
               JSONArray offLineInfoLists = new JSONArray();
               offLineInfoLists.put(offLineInfo);

               jzDeviceOffInfo = new JSONObject();
               // Wrapped as {"deviceOffLineInfo":[{...}]}, the same one-element list shape as the
               // other builders.
               jzDeviceOffInfo.put("deviceOffLineInfo", offLineInfoLists);

               LogUtils.e("HY", "deviceOffLineInfo" + jzDeviceOffInfo.toString());
           } catch (JSONException e) {
               e.printStackTrace();
               TotalUsaAgent.onException(mContext, e);
           }
           return jzDeviceOffInfo;
    }

    /**
     * 启动日志
     * 
     */
    public static JSONObject getStartInfo(Context mContext) {
        // 创建JSONObject
        JSONObject jzStartInfo = null;
        try {
            // JSONObject
            JSONObject startInfo = new JSONObject();
            // A start record carries only the timestamp, wrapped as {"startInfo":[{time}]}.
            startInfo.put("time", TimeUtil.getTime()); // 时间

            // JSONArray
            JSONArray startInfoLists = new JSONArray();
            startInfoLists.put(startInfo);

            jzStartInfo = new JSONObject();
            jzStartInfo.put("startInfo", startInfoLists);

            LogUtils.i("TAG", "startInfo" + jzStartInfo.toString());
        } catch (JSONException jsonex) {
            TotalUsaAgent.onException(mContext, jsonex);
            jsonex.printStackTrace();
        }
        return jzStartInfo;
    }

    /**
     * 点击事件日志
     * 
     */
    public static JSONObject getClickInfo(Context mContext, String id) {
        // 创建JSONObject
        JSONObject jzClickInfo = null;
        try {
            // JSONObject
            JSONObject clickInfo = new JSONObject();
            clickInfo.put("time", TimeUtil.getTime()); // 时间
            clickInfo.put("activity", PackageUtils.getActivityName(mContext)); // 页面
            // A null id removes the "id" key, which leaves only time and activity in the click
            // record.
            clickInfo.put("id", id); // 按钮名称

            // JSONArray
            JSONArray clickInfoLists = new JSONArray();
            clickInfoLists.put(clickInfo);

            jzClickInfo = new JSONObject();
            jzClickInfo.put("clickInfo", clickInfoLists);

            LogUtils.i("TAG", "clickInfo" + jzClickInfo.toString());
        } catch (JSONException jsonex) {
            TotalUsaAgent.onException(mContext, jsonex);
            jsonex.printStackTrace();
        }
        return jzClickInfo;
    }

    /**
     * 页面日志
     * 
     */
    public static JSONObject getActivityInfo(Context mContext, long startMillis) {
        // 创建JSONObject
        JSONObject jzActivityInfo = null;
        try {
            // JSONObject
            JSONObject activityInfo = new JSONObject();
            activityInfo.put("activity", PackageUtils.getActivityName(mContext)); // 页面
            // startMillis is the time stored by UasAgent.onResume, and it is 0 if onResume never
            // ran.
            activityInfo.put("resumeTime", TimeUtil.getTime(startMillis)); // 进入页面时间
            activityInfo.put("pauseTime",
                    TimeUtil.getTime(System.currentTimeMillis())); // 退出页面时间
            // The current time is read again here, separately from pauseTime, so the two can
            // differ by a millisecond. For example, startMillis 1000 and now 4000 give
            // durationTime 3000; with startMillis 0 the value is the current epoch millis.
            activityInfo.put("durationTime",
                    System.currentTimeMillis() - startMillis);// 页面停留时间

            // JSONArray
            JSONArray activityInfoLists = new JSONArray();
            activityInfoLists.put(activityInfo);

            jzActivityInfo = new JSONObject();
            // Wrapped as {"activityInfo":[{activity, resumeTime, pauseTime, durationTime}]}.
            jzActivityInfo.put("activityInfo", activityInfoLists);

            LogUtils.i("TAG", "activityInfo" + jzActivityInfo.toString());
        } catch (JSONException jsonex) {
            TotalUsaAgent.onException(mContext, jsonex);
            jsonex.printStackTrace();
        }
        return jzActivityInfo;
    }

    /**
     * 获取离线时全部日志
     * 
     */
    public static JSONObject getAllLogInfo(Context mContext) {
        // 创建JSONObject
        JSONObject jzAllLogInfo = null;
        try {
            // A new LogDatabaseImpl is opened on each call, and its get result is returned as the
            // whole payload with no wrapping.
            LogDatabase logDatabaseImpl = new LogDatabaseImpl(mContext);
            jzAllLogInfo = logDatabaseImpl.get();
            // If get returns null, this toString throws a NullPointerException that the catch
            // below reports; the method then returns null, and UasAgent.postAllLog skips the
            // upload.
            LogUtils.i("TAG", "allLogInfo" + jzAllLogInfo.toString());
        } catch (Exception jsonex) {
            // Catching Exception rather than only JSONException also covers database failures.
            TotalUsaAgent.onException( mContext, jsonex);
            jsonex.printStackTrace();
        }
        return jzAllLogInfo;
    }

}
