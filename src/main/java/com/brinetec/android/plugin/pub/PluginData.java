/*
 * Keeps plugin session state in static fields: the session id, the parsed configuration and key
 * JSON, three file paths, the communication key bytes and a temporary base64 photo string. All
 * access goes through static getters and setters, so every caller in the process shares one copy.
 * The key can be set as bytes or as a string converted by OneTwo.two2one, and read back as a
 * string through OneTwo.one2two. destroy sets every field back to null.
 */
package com.brinetec.android.plugin.pub;

import com.brinetec.android.plugin.util.OneTwo;

import org.json.JSONObject;

public class PluginData {
	// 会话ID
	private static String sessionId;
	// 配置参数JSON对象
	private static JSONObject jsonConfig;
	// 密钥参数JSON对象
	private static JSONObject jsonKey;
	// appConfig文件路径
	private static String appConfigPath;
	// appKey文件路径
	private static String appKeyPath;
	// appKeyMd5文件路径
	private static String appKeyMd5Path;
	// 对称密钥
	private static byte[] commDesKey;
	// 临时照片base64字符串
	private static String tmpPhotoB64Str;
	
	public static String getSessionId() {
		return sessionId;
	}
	public static void setSessionId(String sessionId) {
		PluginData.sessionId = sessionId;
	}
	public static JSONObject getJsonConfig() {
		return jsonConfig;
	}
	public static void setJsonConfig(JSONObject jsonConfig) {
		PluginData.jsonConfig = jsonConfig;
	}
	public static JSONObject getJsonKey() {
		return jsonKey;
	}
	public static void setJsonKey(JSONObject jsonKey) {
		PluginData.jsonKey = jsonKey;
	}
	public static String getAppConfigPath() {
		return appConfigPath;
	}
	public static void setAppConfigPath(String appConfigPath) {
		PluginData.appConfigPath = appConfigPath;
	}
	public static String getAppKeyMd5Path() {
		return appKeyMd5Path;
	}
	public static void setAppKeyMd5Path(String appKeyMd5Path) {
		PluginData.appKeyMd5Path = appKeyMd5Path;
	}
	public static String getAppKeyPath() {
		return appKeyPath;
	}
	public static void setAppKeyPath(String appKeyPath) {
		PluginData.appKeyPath = appKeyPath;
	}
	public static byte[] getCommDesKey() {
		return commDesKey;
	}
	/**
	 * Stores the array reference as given; no copy is made here, so later changes to the caller's
	 * array show through.
	 */
	public static void setCommDesKey(byte[] commDesKey) {
		PluginData.commDesKey = commDesKey;
	}
	/**
	 * If the conversion throws, the exception is printed and the earlier key stays in place,
	 * because the assignment is never reached.
	 */
	public static void setCommDesKey(String commDesKey) {
		try {
			PluginData.commDesKey = OneTwo.two2one(commDesKey);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns null when the conversion throws.
	 */
	public static String getCommDesKeyString() {
		String ret = null;
		try {
			ret = OneTwo.one2two(commDesKey);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	public static String getTmpPhotoB64Str() {
		return tmpPhotoB64Str;
	}
	public static void setTmpPhotoB64Str(String tmpPhotoB64Str) {
		PluginData.tmpPhotoB64Str = tmpPhotoB64Str;
	}
	
	/**
	 * Clears all eight fields, after which every getter returns null until its setter is called
	 * again.
	 */
	public static void destroy() {
		sessionId = null;
		jsonConfig = null;
		jsonKey = null;
		appKeyPath = null;
		appKeyMd5Path = null;
		appConfigPath = null;
		commDesKey = null;
		tmpPhotoB64Str = null;
	}
}
