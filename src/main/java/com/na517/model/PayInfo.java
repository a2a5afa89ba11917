/*
 * Serializable payment parameters: app id, environment tag, partner id and notify URL. The charset
 * and service name are preset.
 */
package com.na517.model;

import java.io.Serializable;

public class PayInfo implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * phone端在订单时，给与server，用来支付天翼等第三方支付
	 */
	public String appId;


	/**
	 * 此参数值是AppEnv(或者其他关键标识)，这样server将appenv合并到notify地址中，phone端获取notify后验证用，
	 */
	public String appenv;

	public String partnerID;
	
	/** 通知地址 */
    public String notifyUrl;

	
	/**
	 * Both preset values stay in effect unless a caller overwrites them.
	 */
	public String inputCharset = "utf-8";
	
	public String service="mobile.securitypay.pay";

}
