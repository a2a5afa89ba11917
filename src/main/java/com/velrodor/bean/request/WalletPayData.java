/*
 * Wallet payment request holding the balance type, amount and pay password, all as Strings under
 * snake_case JSON keys.
 */
package com.velrodor.bean.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class WalletPayData implements Serializable{

	private static final long serialVersionUID = -7331622277595725996L;
	@JSONField(name = "balance_type")
	public String balanceType;
	@JSONField(name = "total_money")
	public String totalMoney ;
	@JSONField(name = "pay_pwd")
	public String payPassword;
}
