package com.na517.cashier.util;

/**
 * 常量定义
 * 
 *
 */
public class CaConfig {
	/** 云众化通 环境值 **/
	public static final String YILIAN_ENVRO_VALUE = "01";

	/** DES加解密 KEY **/
	public static final String DES_KEY = "DES_KEY_PLACEHOLDER";

	/** 未找到买家账号 **/
	public static final String BUYER_ACCOUNT_NOT_EXIST = "BUYER_ACCOUNT_NOT_EXIST";

	/** 买家账号没有设置过密码 **/
	public static final String BUYER_NO_PWD = "BUYER_NO_PWD";

	/** 银行卡信息保存文件 **/
	public static final String BANK_CARD_INFO_FILE = "card_info";
}
