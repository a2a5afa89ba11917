/*
 * Serializable holder of configuration strings: identifiers, service URLs and paths, RSA key
 * strings for a balance system, payment-account and notify settings, and third-party app IDs.
 */
package com.velrodor.bean;

import java.io.Serializable;

public class ConfigInfo implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public String Pid;
	public String PidCode;
	
	public String CashierBId;

	public String CashierUrl;
	
	public String urlPath;
	public String hbUrlPath;
	
	public String BalanceSystemUrl;
	
	public String BalanceSystemRSAPublic;
	public String BalanceSystemRSAPrivate;
	
	public String alipySeller;
	public String alipyId;
	public String alipyRSA;
	
	public String notifyPath;
	public String RailwayNotifyPath;
	
	public String QQAppId;
	public String WXAppSecret;
	
	public String tencentAppId;

}
