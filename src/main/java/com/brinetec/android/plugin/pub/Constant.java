/*
 * Holds the constant values the plugin shares: protocol field names, server scheme, host and path
 * choices for each environment, channel and version identifiers, temporary media file names, and
 * two default JSON documents for configuration and keys. Every member is a public static final
 * value that other classes read directly, such as LBSTool looking up COMM_LBS_TIME. The keys
 * inside the default JSON strings use the same text as the matching COMM_ constants, so a lookup
 * by COMM_LBS_TIME finds "LbsTime" in the default configuration.
 */
package com.brinetec.android.plugin.pub;

public class Constant {
	/**
	 * Tag string for log output written under this plugin's name.
	 */
	public final static String LOG_TAG_NAME = "brinetec";		// 日志TAG
	
	// 协议数据项定义
	public final static String COMM_VERSION = "Version";						// 版本号	Y
	public final static String COMM_CHANNEL = "Channel";						// 渠道号	Y
	public final static String COMM_FACTORY = "Factory";						// 手机厂商	Y
	public final static String COMM_MODEL = "Model";							// 型号	Y
	public final static String COMM_MOBILE_OS = "MobileOS";						// 智能机系统	Y
	public final static String COMM_OS_VER = "OsVer";							// 系统版本	Y
	public final static String COMM_APP_VER = "AppVer";							// 应用版本	Y
	public final static String COMM_MAC = "Mac";								// mac地址	Y
	public final static String COMM_IMEI = "Imei";								// 国际移动设备识别码	Y
	public final static String COMM_IMSI = "Imsi";								// 国际移动用户识别码	Y
	public final static String COMM_MERCHANT_ID = "MerchantId";					// 商户号	Y
	public final static String COMM_TRADE_CODE = "TradeCode";					// 交易码	Y
	public final static String COMM_MERCH_ORDER_ID = "MerchOrderId";			// 商户订单号	Y
	public final static String COMM_AMOUNT = "Amount";							// 支付金额	Y
	public final static String COMM_ORDER_ID = "OrderId";						// 支付订单号	Y
	public final static String COMM_TRADE_TIME = "TradeTime";					// 交易时间	Y
	/**
	 * Unlike its neighbours, this key starts with a lower-case letter, "tradeId", and a lookup
	 * under "TradeId" would not match it.
	 */
	public final static String COMM_TRADE_ID = "tradeId";						// 订单号	VEDIO&PHOTO&RECORD
	public final static String COMM_SIGN = "Sign";								// 签名	Y
	public final static String COMM_COMM_DES_KEY = "CommDesKey";				// 对称密钥	Y
	public final static String COMM_PIN_P_KEY_INDEX = "PinPKeyIndex";			// 用户公钥索引	Y
	public final static String COMM_PIN_P_KEY = "PinPKey";						// 用户公钥	Y
	public final static String COMM_COMM_P_KEY_INDEX = "CommPKeyIndex";			// 通讯公钥索引	Y
	public final static String COMM_COMM_P_KEY = "CommPKey";					// 通讯公钥	Y
	public final static String COMM_GETLBS = "GetLBS";							// 是否取lbs	Y(0否1是)
	public final static String COMM_SMS_PATTERN = "SmsPattern";					// 短信规则	SMS
	public final static String COMM_SMS_NUMBER = "SmsNumber";					// 短信来源号码	SMS
	public final static String COMM_DOMAIN_INDEX = "DomainIndex";				// 下次访问域索引	Y
	public final static String COMM_DNS_SWITCH_TIME = "DnsSwitchTime";			// DNS切换阀值	Y
	public final static String COMM_IS_ROOT = "IsRoot";							// ROOT标志	Y(0否1是)
	public final static String COMM_ERROR_INFO = "ErrorInfo";					// 错误信息	错误反馈时上送
	
	/**
	 * These values arrive as strings in the configuration JSON; readers parse them, as LBSTool
	 * does with LbsTime through Integer.parseInt, falling back to 1000 when parsing fails.
	 */
	public final static String COMM_CLIENT_PAY_OUT_TIME = "ClientPayOutTime";	// 客户端支付交易调第三方超时时间	Y
	public final static String COMM_VEDIO_TIME = "VedioTime";					// 视频最大时间	视频
	public final static String COMM_IS_FETCH_SMS = "IsFetchSms";				// 自动截取验证码标志	验证码
	public final static String COMM_LBS_TIME = "LbsTime";						// LBS注册监听时间	LBS
	public final static String COMM_CLIENT_TRADE_OUT_TIME = "ClientTradeOutTime";// 客户端所有交易超时时间	Y
	public final static String COMM_SOUND_TIME = "SoundTime";					// 录音最长时间	音频
	public final static String COMM_CLIENT_ERR_OUT_TIME = "ClientErrOutTime";	// 客户端错误上送时间	Y
	public final static String COMM_PHOTO_SIZE = "PhotoSize";					// 照片文件大小限制	照片
	public final static String COMM_VEDIO_HEIGHT = "VedioHeight";				// 视频高度	视频
	public final static String COMM_VEDIO_WIDTH = "VedioWidth";					// 视频宽度	视频

	
	// 环境变量定义
	public final static String BRINETEC_PLUGIN_PRO_SCHEME = "https://";
	public final static String BRINETEC_PLUGIN_TEST_SCHEME = "https://";
	public final static String BRINETEC_PLUGIN_DEV_SCHEME = "http://";
	/**
	 * The production entry is a list of four hosts, while test and repro have one host each; the
	 * repro host carries its own port.
	 */
	public final static String[] BRINETEC_PLUGIN_PRO_DOMAINS = {
		"mobile.plugin.example",
		"mobilem.plugin.example",
		"mobileu.plugin.example",
		"mobilet.plugin.example"
	};
	public final static String BRINETEC_PLUGIN_TEST_DOMAIN = "testmobile.plugin.example";
	public final static String BRINETEC_PLUGIN_REPRO_DOMAIN = "epsmobile.plugin.example:9443";
	/**
	 * The path begins with a slash, so it can be appended straight after any of the hosts above.
	 */
	public final static String BRINETEC_PLUGIN_URI = "/ppi/plugin/itf.do";
		
	// 渠道和版本
	public final static String PLUGIN_CHANNEL = "100";						// 渠道号100
	public final static String PLUGIN_APP_VER = "2.1.8";					// 版本号
	public final static int PLUGIN_APP_VER_CODE = 10;
	
	// 临时文件名
	public final static String TEMP_PHOTO_NAME = "brinetecPhoto.jpg";
	public final static String TEMP_PHOTO_PATH = "brinetecPhoto.jpg";
	public final static String TEMP_VIDEO_NAME = "brinetecVedio.mp4";
	public final static String TEMP_VIDEO_PATH = "brinetecVedio.mp4";
	public final static String TEMP_RECORD_NAME = "brinetecRecord.mp3";
	public final static String TEMP_RECORD_PATH = "brinetecRecord.mp3";
	public final static String TEMP_CAMERA_NAME = "brinetecCamera.jpg";
	public final static String TEMP_CAMERA_PATH = "brinetecCamera.jpg";
	
	// 插件配置项默认值
	public final static String BRINETEC_PLUGIN_DEFAULT_CONFIG = "{"
		+ "\"ClientErrOutTime\":\"30\","
		+ "\"SmsNumber\":\"1065000000000000,\","
		+ "\"IsFetchSms\":\"1\","
		+ "\"SoundTime\":\"10\","
		+ "\"LbsTime\":\"3000\","
		+ "\"SmsPattern\":\"验证码:(\\\\d+)\","
		+ "\"PhotoSize\":\"500\""
		+ "}";
	
	// 插件密钥项默认值
	public final static String BRINETEC_PLUGIN_DEFAULT_KEY = "{"
		+ "\"PinPKey\":\"MIGfMA0GCSqGSIb3DQEBAQUAA4GNA"
		+ "DCBiQKBgQDJ1fKGMV\\/yOUnY1ysFCk0yPP4bfOolC\\/nTAyHmo"
		+ "ser+1yzeLtyYsfitYonFIsXBKoAYwSAhNE+ZSdXZs4A5zt4"
		+ "EKoU+T3IoByCoKgvpCuOx8rgIAqC3O\\/95pGb9n6rKHR2sz5"
		+ "EPT0aBUUDAB2FJYjA9Sy+kURxa52EOtRKolSmEwIDAQAB\","
		+ "\"PinPKeyIndex\":\"1\","
		+ "\"CommPKey\":\"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDS4T"
		+ "ageE+BMTBTsq\\/fayJZBY6p9jMe3TLBhGJag2dP+vVOJxWwT2gu"
		+ "ucBMvM+z29d1CIc3LKVbxcO9wF3UBgLbw5F4LpNUeG+KmHyeH\\/"
		+ "qwVWIu13dCsrvqOzUvsJlA9zVA9YVvvCaCfTIHfd\\/bU5KDQeIJ"
		+ "pnwYvm5LNCZOFEITFwIDAQAB\","
		+ "\"CommPKeyIndex\":\"1\""
		+ "}";
}
