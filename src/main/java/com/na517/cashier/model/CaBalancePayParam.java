/*
 * Balance-payment request whose fields fastjson writes under lowercase JSON keys such as order_id
 * and account_pay_pwd; Sign carries the request signature.
 */
package com.na517.cashier.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CaBalancePayParam implements Serializable{
	private static final long serialVersionUID = 1L;
	
    @JSONField(name = "pid")
	public String Pid;
	@JSONField(name = "order_id")
	public String OrderNo;
	@JSONField(name = "amount")
	public double Amount;
	@JSONField(name = "account_id")
	public String UName;
	@JSONField(name = "account_pay_pwd")
	public String PayPwd;
	@JSONField(name = "notify_url")
	public String NotifyUrl;
	/**
	 * serialize=false keeps this field out of the JSON that is written, though parsing can still
	 * fill it.
	 */
	@JSONField(serialize=false)
	public String NotifyReceive;
	
	@JSONField(name = "sign")
	public String Sign;

}
