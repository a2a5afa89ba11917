/*
 * Flat set of payment and service configuration strings: app ids, keys, seller ids, notify paths
 * and service URLs. None of them carries a JSONField annotation, so JSON binding would follow the
 * field names exactly as written, including mixed-case ones such as QQAppId.
 */
package com.na517.model;

import java.io.Serializable;

/**
 * 支付配置数据模型
 */
public class ConfigInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	public String alipyId;
	public String alipyRSA;
	public String alipySeller;
	
	public String tencentAppId;
	
	public String QQAppId;
	public String WXAppSecret;
	public String RailwayNotifyPath;
	public String notifyPath;
	public String FlightSDk;
	public String CashierBId;
	public String PidCode;
	
	public String Pid;
	public String CashierUrl;
    public String NewCashierUrl;

	public String urlPath;
	public String hbUrlPath;
	public String BalanceSystemUrl;
	public String BalanceSystemRSAPublic;
	public String BalanceSystemRSAPrivate;
	// 百度地址解析（地理编码）接口
	public String geocoderUrl;

}
