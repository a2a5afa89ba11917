package com.na517.util.config;

/**
 * 应用运行配置
 */
public class Appconfig {

	/** 在线参数来源：1 友盟在线参数，2 本应用服务端的在线配置（OnlineConfig）；MainActivity 按在线参数 OnlineType 改写 */
	public static int ONLINE_TYPE = 2;
}
