package com.na517.cashier.net;

/**
 * 网络请求路径类
 */
public class CaUrlPath {
	/** 地址 */
	public static final String CASHIER_URL = "http://192.168.1.92:3444/PubPayService.ashx";
	
	/** 密码校验 */
	public static final String VERIFY_PSW_SIGN = "verify_psw_sign";
	
	/** 获取支付地址 */
	public static final String PAT_URL_GET = "pay_url_get";
	
	/** 获取快捷支付绑定的信用卡列表 */
	public static final String PAY_CARD_LIST = "get_cardinfo";
}
