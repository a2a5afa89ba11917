/*
 * Holds app-wide constants. The two file lists are empty, so anything that loops over them to
 * delete files on upgrade does nothing. The passenger letters are fixed A to Z, and the WeChat
 * secret is read from the loaded config on every call.
 */
package com.na517.util.config;

import com.na517.Na517App;

/**
 * 常量
 */
public class Constants {

	/** 升级时清除的旧推送组件数据库文件名；本构建的推送替身不留文件 */
	public static final String[] DEL_DB_FILES = {};

	/** 升级时清除的旧推送组件配置文件名 */
	public static final String[] DEL_SHARED_FILES = {};

	public static class Passenger {
		/** 常旅客列表右侧的字母索引 */
		public static final String[] TYPE_LIST = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
				"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	}

	/** 微信开放平台 AppSecret，取自 config.txt */
	public static String wXSecret() {
		// Reads the static config each time, so it returns whatever Na517App last loaded and
		// throws NullPointerException if mConfigInfo is still null.
		return Na517App.mConfigInfo.WXAppSecret;
	}
}
