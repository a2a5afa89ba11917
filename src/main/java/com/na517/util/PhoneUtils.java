/*
 * Static helpers that check phone numbers and email addresses and read device, telephony, Wi-Fi,
 * network and location-provider state from Android system services. Methods with no Context
 * parameter get one from app(), the application instance. Several readers catch every exception
 * and return null, "" or false instead of throwing, so callers must treat those values as
 * "unknown".
 */
package com.na517.util;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;

/**
 * 手机设备、网络信息与号码校验
 */
public class PhoneUtils {

	/**
	 * Supplies the Context for the no-argument methods. getDeviceId and isGPSOPen test it for null
	 * before use. getPhoneNumber and getDns call through it inside a try, and isNetworkConnected()
	 * hands it to the overload that checks for null.
	 */
	private static Context app() {
		return com.lorberia.Na517App.getInstance();
	}

	/**
	 * Input is trimmed first, so " 13800000000 " passes. The whole string must be a 1 followed by
	 * exactly ten digits, 11 digits in all.
	 */
	public static boolean isMobileNo(String mobile) {
		return mobile != null && mobile.trim().matches("1\\d{10}");
	}

	public static boolean isEmail(String email) {
		return email != null && email.trim().matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	public static String getDeviceName() {
		return Build.MODEL;
	}

	/**
	 * context is not read; the value comes from Build alone.
	 */
	public static String getOsVersion(Context context) {
		return Build.VERSION.RELEASE;
	}

	/** ANDROID_ID，取不到时为空串 */
	public static String getDeviceUniqueID(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/**
	 * Returns "" while the application instance is not available.
	 */
	public static String getDeviceId() {
		return app() == null ? "" : getDeviceUniqueID(app());
	}

	public static String getImei(Context context) {
		// Any exception from the service lookup or from getDeviceId, for example a missing
		// permission, is swallowed and turned into null.
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return tm.getDeviceId();
		} catch (Exception e) {
			return null;
		}
	}

	public static String getPhoneNumber() {
		// Follows the same pattern as getImei but uses the application instance; any exception
		// gives null.
		try {
			TelephonyManager tm = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
			return tm.getLine1Number();
		} catch (Exception e) {
			return null;
		}
	}

	public static String getMyUUID() {
		return UUID.randomUUID().toString();
	}

	public static String getLocalMacAddress(Context context) {
		try {
			// Uses the application context for the Wi-Fi service. The result is null when there is
			// no connection info or when anything throws.
			WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wm.getConnectionInfo();
			return info == null ? null : info.getMacAddress();
		} catch (Exception e) {
			return null;
		}
	}

	/** 本机第一个非回环 IPv4 地址 */
	public static String getIpAddress() {
		try {
			Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
			while (en != null && en.hasMoreElements()) {
				Enumeration<InetAddress> addrs = en.nextElement().getInetAddresses();
				while (addrs.hasMoreElements()) {
					InetAddress a = addrs.nextElement();
					if (!a.isLoopbackAddress() && a.getAddress().length == 4) {
						return a.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/** 当前网络的 DNS 服务器 */
	public static String getDns() {
		try {
			ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
			// Only the first DNS server of the active network is returned. A null LinkProperties,
			// an empty server list or any exception falls through to "".
			LinkProperties lp = cm.getLinkProperties(cm.getActiveNetwork());
			if (lp != null) {
				List<InetAddress> dns = lp.getDnsServers();
				if (!dns.isEmpty()) {
					return dns.get(0).getHostAddress();
				}
			}
		} catch (Exception e) {
		}
		return "";
	}

	public static boolean isNetworkConnected(Context context) {
		// A null context or a null ConnectivityManager gives false rather than an exception.
		if (context == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isNetworkConnected() {
		return isNetworkConnected(app());
	}

	/** 0 无网络，1 移动网络，2 WIFI */
	public static int netType(Context context) {
		// context must not be null here, because this method has no null guard. Any connected type
		// other than Wi-Fi, for example mobile data or Ethernet, yields 1.
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 1;
	}

	private static boolean providerEnabled(Context context, String provider) {
		// Any failure of the lookup or the provider query becomes false, so an unavailable service
		// reads as "provider off".
		try {
			LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			return lm.isProviderEnabled(provider);
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isGPSOPen() {
		// app() is checked before use, so a missing application instance yields false.
		return app() != null && providerEnabled(app(), LocationManager.GPS_PROVIDER);
	}

	public static boolean isNetworkLocationEnabled(Activity activity) {
		return providerEnabled(activity, LocationManager.NETWORK_PROVIDER);
	}
}
