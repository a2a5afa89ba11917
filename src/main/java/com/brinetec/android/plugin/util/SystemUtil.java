/*
 * Reads device identifiers and display, storage and su-file state through Android system services
 * and the file system. Each identifier lookup turns an exception or a null into an empty string,
 * so callers never receive null.
 */
package com.brinetec.android.plugin.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;

/**
 * 设备信息：IMEI/IMSI/MAC（无权限或取不到时为 ""）、虚拟按键高度、SD 卡与 root 状态。
 */
public class SystemUtil {

	public static String getIMEI(Context context) {
		// A missing permission or any other exception gives "", and so does a null id.
		try {
			String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			return id == null ? "" : id;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getIMSI(Context context) {
		try {
			String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
			return id == null ? "" : id;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getLocalMacAddress(Context context) {
		try {
			// Uses the application context to obtain the WiFi service.
			WifiInfo info = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
			return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
		} catch (Exception e) {
			return "";
		}
	}

	/** 屏幕总高度与可用高度之差，即虚拟按键栏的高度 */
	public static int getVrtualBtnHeight(Context context) {
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics real = new DisplayMetrics();
		// Real metrics include the system bars and the usable ones leave out the navigation bar:
		// 2340 real and 2190 usable gives 150.
		display.getRealMetrics(real);
		DisplayMetrics usable = new DisplayMetrics();
		display.getMetrics(usable);
		return real.heightPixels - usable.heightPixels;
	}

	public static boolean isCanUseSdCard() {
		// Storage mounted read-only counts as unusable.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isRoot() {
		// Only these two su paths are checked.
		return new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
	}
}
