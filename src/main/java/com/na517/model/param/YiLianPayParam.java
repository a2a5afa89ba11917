/*
 * Card payment request for one order, with user name, payment channel, card details and total,
 * plus flags for first payment and phone update.
 */
package com.na517.model.param;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.model.BankCardInfo;

import java.io.Serializable;

public class YiLianPayParam implements Serializable{
	
	private static final long serialVersionUID = 1L;

	@JSONField(name="UName")
	public String UName;
	
	@JSONField(name="OrderNo")
	public String OrderNo;
	
	@JSONField(name="PayType")
	public int PayType;
	
	/**
	 * 1-首次支付 0-二次支付
	 */
	@JSONField(name="IsFirstPay")
	public String IsFirstPay;  
	
	@JSONField(name="BankCard")
	public BankCardInfo BankCard;
	
	@JSONField(name="PayTotal")
	public double PayTotal;
	
	
	/**
	 * 0不更新 1更新
	 */
	@JSONField(name="IsUpdatePhone")
	public int   IsUpdatePhone;//验证码发送时 更新手机号
}
