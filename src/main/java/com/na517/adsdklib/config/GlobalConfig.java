package com.na517.adsdklib.config;

/**
 * 全局配置
 */
public final class GlobalConfig {
	/**
	 * 启用调试模式
	 */
	public static boolean debug = false;
	
	/**
	 * 广告访问地址
	 */
	public static String adUrl = null;
	
	/**
	 * 统计访问地址
	 */
	public static String statUrl = null;
	
}
