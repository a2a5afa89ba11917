/*
 * Typed counterpart of MBalanceResult: fastjson maps the same balance-query keys, converting the
 * flags to boolean and the amounts to double.
 */
package com.velrodor.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class UserBalanceInfo implements Serializable {

	private static final long serialVersionUID = 3635505523406082229L;

	@JSONField(name = "is_exist")
	public boolean isExist; // 用户是否存在

	@JSONField(name = "main_account_id")
	public String accountId; // 主账户id

	@JSONField(name = "main_account_name")
	public String accountName; // 主账户名称

	/**
	 * As primitives, balance and credit_balance read 0.0 when their keys are missing rather than
	 * null, and the flags default to false.
	 */
	@JSONField(name = "balance")
	public double balance; // 余额

	@JSONField(name = "credit_balance")
	public double creditBalance; // 信用余额

	@JSONField(name = "is_bind")
	public boolean isBind;

	@JSONField(name = "phone_no")
	public String phoneNumber; // 绑定手机号
	
	@JSONField(name = "is_app_password")
	public boolean isSetAppPassword; // 是否设置 原支付密码 为true，其他false
}
