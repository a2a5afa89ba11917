/*
 * Gathers device, network, locale and screen details into public static fields that other code
 * reads directly. collectDeviceInfo fills them on its first call and then sets the private
 * initialized flag. Later calls return at once, so the values are never refreshed, even if the
 * network or locale changes. It does not touch the cache, token, time and user-agent fields.
 */
package com.na517.config;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.na517.log.util.DeviceUtils;

import java.util.Locale;
import java.util.TimeZone;

public final class DeviceInfo {

	public static boolean enabled = false;
	public static String cachedKey = null;
	public static long lastUpdateTime = 0;
	public static String cachedToken = null;
	public static int cacheDays = 90;
	public static long firstRunTime = 0;
	public static long lastLaunchTime = 0;
	public static long sessionStartTime = 0;
	public static long totalUseTime = 0;
	public static String userAgent = null;
	private static boolean initialized = false;
	public static String deviceId = null;
	// 当前的OS类型
	public static String osType = null;
	public static String imei = null;
	public static String imsi = null;
	public static String networkOperator = null;
	// 当前的使用的网络类型
	public static String networkType = null;
	public static String locale = null;
	// 当前的时区
	public static String timeZone = null;
	// 运营商名称
	public static String carrier = null;
	public static String macAddress = null;
	public static String androidId = null;
	// 当前的设备型号
	public static String deviceModel = null;
	// 当前手机产商名称
	public static String brand = null;
	public static String model = null;
	public static String cpuAbi = null;
	// 当前设备屏幕大小
	public static String screenSize = null;
	
	public static final void collectDeviceInfo(Context ctx) {
		if (!initialized) {
			osType = "Android";
			imei = DeviceUtils.getImei(ctx);
			imsi = DeviceUtils.getImsi(ctx);
			networkOperator = DeviceUtils.getNetworkOperator(ctx);
			networkType = DeviceUtils.getNetworkType(ctx);
			Locale lc = ctx.getResources().getConfiguration().locale;
			String language = lc.getLanguage() + "_" + lc.getCountry();
			// If both parts are empty the result is "_", which falls back to zh_CN, as an empty
			// string would; for example, en and US give en_US.
			locale = TextUtils.isEmpty(language)||"_".equals(language)?"zh_CN":language;
			// Integer division truncates the offset to whole hours. UTC+5:30 is 19800000 ms and
			// gives "5", while UTC-5 gives "-5".
			String raw = "" + TimeZone.getDefault().getRawOffset() / (1000 * 60 * 60);
			timeZone = TextUtils.isEmpty(raw)?"8":raw;
			carrier = DeviceUtils.getCarrier(ctx);
			
			// The MAC address is read only when ACCESS_WIFI_STATE is granted. Without that
			// permission, or when the address is empty, macAddress is stored as an empty string.
			boolean mHasWifiPermission = ctx.getPackageManager().checkPermission("android.permission.ACCESS_WIFI_STATE", ctx.getPackageName()) == PackageManager.PERMISSION_GRANTED;
			String mac = null;
			if (mHasWifiPermission) {
				WifiManager wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
				WifiInfo info = wifiManager.getConnectionInfo();
				mac = info.getMacAddress();
			}
			macAddress = TextUtils.isEmpty(mac)?"":mac;
			String aid = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
			androidId = TextUtils.isEmpty(aid)?"":aid;
			String mmanufacturer = Build.MANUFACTURER;
			String mmodel = Build.MODEL;
			// The manufacturer is prefixed unless the model already starts with it, and the match
			// is case-sensitive. For example, Google and Pixel 5 give Google Pixel 5.
			if (!mmodel.startsWith(mmanufacturer)) {
				mmodel = mmanufacturer + " " + mmodel;
			}
			deviceModel = mmodel;
			brand = Build.BRAND;
			model = Build.MODEL;
			cpuAbi = Build.CPU_ABI;
			DisplayMetrics metric = new DisplayMetrics();
			// Only an Activity supplies display metrics here. For any other context, the reported
			// sizes stay as a freshly created DisplayMetrics holds them.
			if (ctx instanceof Activity) {
				((Activity) ctx).getWindowManager().getDefaultDisplay().getMetrics(metric);
			}
			screenSize = String.format("height: %d,width: %d", metric.heightPixels, metric.widthPixels);
			deviceId = DeviceUtils.getDeviceId(ctx);
			// The flag is set last, after every field is filled; any later call then skips the
			// whole block.
			initialized = true;
		}
	}
}
