/*
 * One premium rule of an insurance product, listed in MNewInsuranceProductInfo. It holds a range
 * given by begin and end conditions, with its insure fee and setting price, all as strings.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MProductPremiumLimit implements Serializable {

	private static final long serialVersionUID = 1L;

	@JSONField(name = "KeyID")
	public String keyID;

	@JSONField(name = "BeginCondition")
	public String beginCondition;

	@JSONField(name = "EndDCondition")
	public String endDCondition;

	@JSONField(name = "InsureFee")
	public String insureFee;

	@JSONField(name = "SettingPrice")
	public String settingPrice;

}
