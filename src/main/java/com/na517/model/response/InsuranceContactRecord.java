/*
 * Holds one saved contact for an insurance buyer, made up of the buyer ID and the contact's name
 * and phone number, mapped from JSON keys.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class InsuranceContactRecord implements Serializable {
	
	private static final long serialVersionUID = 1L;

	@JSONField(name = "BuyerID")
	public String mBuyerID;
	
	@JSONField(name = "LinkManName")
	public String mLinkManName;
	
	/**
	 * The JSON key is spelled LinktManPhoneNo, and the annotation must keep that exact spelling
	 * for fastjson to fill this field.
	 */
	@JSONField(name = "LinktManPhoneNo")
	public String mLinktManPhoneNo;
	
}
