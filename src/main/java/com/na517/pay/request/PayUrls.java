package com.na517.pay.request;

/**
 * Holds public static strings that are not final: one server endpoint, nine names whose fields end
 * in Action, and two key names. Any code can reassign them at runtime, and every later reader then
 * sees the new value.
 */
public class  PayUrls {

	public static String payServerUrl = "https://payment-gateway.example/AppDockingInterface.do";
	
	public static String orderIdPayInfoAction = "GetOrderIdPayInfo";
	
	public static String sendPayRequestAction = "SendPayRequest";
	
	public static String smsCodeInfoAction = "GetSmsCodeInfo";
	public static String bindAccountInfoAction = "BindAccountInfo";
	
	public static String updatePayPwdAction = "UpdatePayPwd";
	
	public static String verifyLoginPwdAction = "VerifyLoginPwd";
	
	public static String accountInfoAction = "GetAccountInfo";
	
	public static String verifyPhoneCodeAction = "VerifyPhoneCode";
	
	public static String openAccountAction = "OpenAccount";
	
	public static String veriAccountPayCodeKey = "veri_account_paycode";
	
	public static String veriAccountPwdKey = "veri_account_pwd";

	
}
