/*
 * Collects the payment endpoint address and the service names that callers pass as action to
 * NaStringRequest.startRequest. NaNetWork writes that action into the envelope's service field, so
 * each value must match a service name the server accepts.
 */
package com.na517.pay.net;

/**
 * 接口名（字符串）
 * 
 *
 */
public class NaUrlPath {
	/**
	 * These fields are mutable statics rather than constants, so any code can reassign them at
	 * runtime.
	 */
	public static String URL = "https://pay.example/AppDockingInterface.do";//正式的
	/**
	 * 获取订单支付信息
	 */
	public static String GET_ORDER_PAY_INFO = "GetOrderIdPayInfo";

	/**
	 * 发送支付请求
	 */
	public static String SEND_PAY_REQUEST = "SendPayRequest";

	/**
	 * 获取绑定短信
	 */
	public static String GET_SMS_CODE_INFO = "GetSmsCodeInfo";

	/**
	 * 绑定余额帐号信息
	 */
	public static String BIND_ACCOUNT_INFO = "BindAccountInfo";

	/**
	 * 设置支付密码
	 */
	public static String UPDATE_PAY_PWD = "UpdatePayPwd";

	public static String VERIFY_LOGIN_PWD = "VerifyLoginPwd";

	/**
	 * 获取帐号信息
	 */
	public static String GET_ACCOUNT_INFO = "GetAccountInfo";
	
	/**
	 * 验证手机验证码
	 */
	public static String VERIFY_PHONE_CODE = "VerifyPhoneCode";

	/**
	 * 开通帐号
	 */
	public static String OPEN_ACCOUNT= "OpenAccount";
	
	/**
	 * 支付校验
	 */
	public static String PAY_PWD_VERIFY = "veri_account_paycode";
	
	/**
	 * 支付密码方式校验
	 */
	public static String PAY_PWD_BALANCE_VERIFY = "veri_account_pwd";
}
