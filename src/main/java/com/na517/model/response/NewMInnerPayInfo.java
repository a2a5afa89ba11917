/*
 * One inner payment option, held entirely as strings from JSON: type ID and name, rate, price, fee
 * price, royalty account and notify URL.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class NewMInnerPayInfo implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	@JSONField(name = "PayTypeId")
	public String mPayTypeId;
	
	@JSONField(name = "PayTypeName")
	public String mPayTypeName;
	
	@JSONField(name = "PayRate")
	public String  mPayRate;
	
	@JSONField(name = "PayPrice")
	public String  mPayPrice;
	
	@JSONField(name = "PayFeePrice")
	public String  mPayFeePrice;
	
	@JSONField(name = "RoyaltyAccount")
	public String  mRoyaltyAccount;
	
	/**
	 * Read from the NotifyUrl key, whose spelling differs from the field name mNotifUrl.
	 */
	@JSONField(name = "NotifyUrl")
	public String  mNotifUrl;

}
