/*
 * Reads telephony, connectivity and identity values for log entries and turns null into an empty
 * string. The IMEI, IMSI, SIM serial and line-number getters also catch any exception, such as a
 * missing permission, and return an empty string. The operator and carrier getters do not catch
 * exceptions. getDeviceId builds on getImei.
 */
package com.na517.log.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 日志用的设备信息；取不到（无权限、无SIM卡）时返回空串
 */
public final class DeviceUtils {

	private DeviceUtils() {
	}

	/**
	 * Looked up again on every call; all telephony getters and getDeviceId, through getImei, go
	 * through it.
	 */
	private static TelephonyManager tm(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static String getImei(Context context) {
		try {
			String s = tm(context).getDeviceId();
			return s == null ? "" : s;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getImsi(Context context) {
		try {
			String s = tm(context).getSubscriberId();
			return s == null ? "" : s;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getSimSerialNumber(Context context) {
		try {
			String s = tm(context).getSimSerialNumber();
			return s == null ? "" : s;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getPhoneNumber(Context context) {
		try {
			String s = tm(context).getLine1Number();
			return s == null ? "" : s;
		} catch (Exception e) {
			return "";
		}
	}

	/** 运营商编号，如 46000 */
	public static String getNetworkOperator(Context context) {
		String s = tm(context).getNetworkOperator();
		return s == null ? "" : s;
	}

	/** 运营商名称 */
	public static String getCarrier(Context context) {
		String s = tm(context).getNetworkOperatorName();
		return s == null ? "" : s;
	}

	/** WIFI、MOBILE 等，无连接为 NONE */
	public static String getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service and no active network both count as not connected.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "NONE";
		}
		String type = info.getTypeName();
		// Upper-cased so callers get one casing, e.g. mobile becomes MOBILE.
		return type == null ? "UNKNOWN" : type.toUpperCase();
	}

	/** 设备标识：IMEI，取不到时用 ANDROID_ID */
	public static String getDeviceId(Context context) {
		String id = getImei(context);
		// getImei never returns null, so only its empty result falls back to ANDROID_ID; that
		// value may itself be null and is then mapped to an empty string below.
		if (id.length() == 0) {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return id == null ? "" : id;
	}
}
