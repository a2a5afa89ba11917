/*
 * Maps a balance query result with every value kept as a raw string, flags and amounts included,
 * so callers must parse them themselves.
 */
package com.velrodor.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MBalanceResult implements Serializable {
	private static final long serialVersionUID = 1L;

	@JSONField(name = "is_exist")
	public String is_exist;				//用户是否存在

	@JSONField(name = "main_account_id")
	public String main_account_id;		//账户id

	@JSONField(name = "main_account_name")
	public String main_account_name;	//账户名称

	/**
	 * Amounts stay as strings here, while UserBalanceInfo maps the same keys into double fields.
	 */
	@JSONField(name = "balance")
	public String balance;				//现金余额

	@JSONField(name = "credit_balance")
	public String credit_balance;		//信用余额

	@JSONField(name = "is_bind")
	public String is_bind;				//绑定状态

	@JSONField(name = "phone_no")
	public String phone_no;				//绑定手机号
	
	@JSONField(name = "is_app_password")
	public String is_app_password;		//是否设置 原支付密码 为true，其他false
}
