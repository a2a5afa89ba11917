/*
 * Builds the JSON objects for each kind of log entry and the upload body that wraps a batch of
 * them. Every log builder except buildStartInfo starts from base, which refreshes the static
 * DeviceInfo and stamps type, time, device id, network and user agent. Further fields go through
 * with, which prints any JSON error instead of throwing, so every builder returns an object even
 * if it is only partly filled.
 */
package com.na517.log.util;

import android.content.Context;

import com.na517.config.DeviceInfo;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组装各类日志（启动、唤醒、页面停留、异常、错误、事件）及上传报文
 */
public final class JsonUtil {

	private JsonUtil() {
	}

	/** 每条日志的公共部分：类型、时间、设备 */
	private static JSONObject base(Context context, String type) {
		JSONObject o = new JSONObject();
		try {
			// Runs first so that the DeviceInfo fields read below are collected for this context.
			DeviceInfo.collectDeviceInfo(context);
			o.put("type", type);
			o.put("time", System.currentTimeMillis());
			o.put("deviceId", DeviceInfo.deviceId);
			o.put("network", DeviceInfo.networkType);
			// When DeviceInfo has no user agent, a fresh one is built from the package and Build
			// data.
			o.put("userAgent", DeviceInfo.userAgent == null ? UserAgent.build(context) : DeviceInfo.userAgent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return o;
	}

	/**
	 * Returns the same object so that calls can be nested, as buildEventLog does; a failed put
	 * leaves the key unset.
	 */
	private static JSONObject with(JSONObject o, String key, Object value) {
		try {
			o.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return o;
	}

	public static JSONObject buildLaunchLog(Context context) {
		JSONObject o = base(context, "launch");
		with(o, "model", DeviceInfo.deviceModel);
		with(o, "osType", DeviceInfo.osType);
		with(o, "locale", DeviceInfo.locale);
		with(o, "carrier", DeviceInfo.carrier);
		return with(o, "screen", DeviceInfo.screenSize);
	}

	/** 本次启动的开始时间 */
	public static JSONObject buildStartInfo() {
		JSONObject o = new JSONObject();
		with(o, "type", "start");
		return with(o, "time", System.currentTimeMillis());
	}

	public static JSONObject buildWakeLog(Context context) {
		return base(context, "wake");
	}

	/** 页面停留：起止时间，以及最近一次业务耗时 */
	public static JSONObject buildPageStayLog(Context context, long start, long end, long businessTime) {
		JSONObject o = base(context, "page");
		// The page name is the class name of the passed context, so callers must pass the Activity
		// itself; an application context would log the application class.
		with(o, "page", context.getClass().getName());
		with(o, "start", start);
		with(o, "end", end);
		return with(o, "business", businessTime);
	}

	public static JSONObject buildExceptionLog(Context context, Throwable e) {
		StringWriter w = new StringWriter();
		// The full stack trace, including causes, becomes the content text.
		e.printStackTrace(new PrintWriter(w));
		return with(base(context, "exception"), "content", w.toString());
	}

	public static JSONObject buildErrorLog(Context context, String error) {
		return with(base(context, "error"), "content", error);
	}

	public static JSONObject buildEventLog(Context context, String eventName, String params) {
		return with(with(base(context, "event"), "event", eventName), "params", params);
	}

	/** 上传报文：一批日志 */
	public static JSONObject buildParams(JSONArray logs) {
		JSONObject o = new JSONObject();
		// count records the array length at build time, e.g. 20 entries give 20; logs holds the
		// same array.
		with(o, "count", logs.length());
		return with(o, "logs", logs);
	}
}
