/*
 * Collects device and environment facts into public static fields once per process: the first call
 * to collectDeviceInfo fills them from the given Context, Build and system settings, and later
 * calls do nothing. Values that come back empty are replaced with defaults, so these fields are
 * empty strings rather than null. The configuration fields at the top are not touched by this
 * method and keep their defaults unless other code sets them.
 */
package com.na517.analytics;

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

/**
 * 设备基本信息
 *
 */
public final class DeviceInfo {
	
    public static boolean enabled = false; // 信息收集开关，默认不开启
    public static long startTime = 0; // 启动时间
    public static String channelId = null; // 应用渠道ID
    public static int sampleRate = 90; // 取样率
    public static long bootTime = 0; // 系统启动时间
    public static long firstInstallTime = 0; // 初次安装应用的时间
    public static long lastUpdateTime = 0; // 上次更新时间
    public static long sessionTime = 0; // 会话时间
    public static String sessionId = null; // 会话ID
    public static String extraInfo = null; //设定的额外信息
    
    /**
     * Set only after every field has been filled, so if a step throws, the next call starts again
     * from the beginning.
     */
    private static boolean initialized = false;
    
    public static String deviceId = null;
    public static String osName = null; // android
    public static String imei = null; // 设备IMEI号码
    public static String imsi = null; // IMSI号码
    public static String simSerial = null; // SIM卡序列号
    public static String networkType = null; // 网络类型
    public static String locale = null; // 语系信息，zh_CN等
    public static String timeZone = null; // 时区，东八区： 8
    public static String phoneNumber = null; // 手机号码
    public static String macAddress = null; // WIFI接入的MAC地址（若无权限则为空）
    public static String androidId = null; // android id
    public static String deviceModel = null; // 设备型号
    public static String brand = null; // 设备品牌
    public static String model = null; // 设备固件型号
    public static String cpuAbi = null; // 设备CPU类型
    public static String screenSize = null; // 设备分辨率

    /**
     * 初始化收集设备信息
     */
	public static final void collectDeviceInfo(Context context) {
        if (!initialized) {
            osName = "Android"; // 操作系统
            imei = DeviceUtils.getImei(context);
            imsi = DeviceUtils.getImsi(context);
            simSerial = DeviceUtils.getSimSerialNumber(context);
            networkType = DeviceUtils.getNetworkType(context);
            Locale l = context.getResources().getConfiguration().locale;
            String localeStr = l.getLanguage() + "_" + l.getCountry();
            // For example, language "en" with no country gives "en_", while an empty language and
            // country gives "_", which falls back to "zh_CN".
            locale =  TextUtils.isEmpty(localeStr) || ("_".equals(localeStr)) ? "zh_CN" : localeStr;
            // The raw offset in milliseconds is divided as an int and daylight saving is ignored:
            // UTC+8 gives 28800000/3600000 = "8", and UTC+5:30 gives 19800000/3600000, truncated
            // to "5".
            String timezone = "" + (TimeZone.getDefault().getRawOffset() / 3600000);
            timeZone = TextUtils.isEmpty(timezone) ? "8" : timezone;
            phoneNumber = DeviceUtils.getPhoneNumber(context);
            String mac = null;
            // The permission is checked before WifiManager is used; without it, mac stays null and
            // macAddress becomes "".
            int permissionGranted = context.getPackageManager().checkPermission(android.Manifest.permission.ACCESS_WIFI_STATE, context.getPackageName());
            boolean authenticated = (permissionGranted == PackageManager.PERMISSION_GRANTED);
            if (authenticated) {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                mac = wifiInfo.getMacAddress();
            }
            macAddress = TextUtils.isEmpty(mac) ? "" : mac;
            String androidid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            androidId = TextUtils.isEmpty(androidid) ? "" : androidid;
            String manufacturer = Build.MANUFACTURER;
            String deviceModel = Build.MODEL;
            // The manufacturer is prefixed only when the model does not already start with it:
            // "ABC" with model "X1" gives "ABC X1", while model "ABC X1" is kept as is.
            if (!deviceModel.startsWith(manufacturer)) {
                deviceModel = manufacturer + " " + deviceModel;
            }
            DeviceInfo.deviceModel = deviceModel; // 设备型号
            brand = Build.BRAND;
            model = Build.MODEL;
            cpuAbi = Build.CPU_ABI;
            DisplayMetrics dm = new DisplayMetrics();
            // Only an Activity context supplies display metrics; with any other context, dm stays
            // zeroed and screenSize reads "height: 0,width: 0".
            if (context instanceof Activity) {
                ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            }
            screenSize = String.format("height: %d,width: %d", dm.heightPixels, dm.widthPixels);
            deviceId = DeviceUtils.getDeviceId(context);

            // Set last so that a partly filled set of fields is never marked complete.
            initialized = true;
        }
    }
}
