/*
 * Describes one insurance product as parsed from JSON. It holds the company and its icons, the
 * product and type names, insure parameters, insured age, and a comment address. It also carries
 * two rule lists: premium limits as MProductPremiumLimit and quantity limits as
 * MInsureQuantityLimit.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class MNewInsuranceProductInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	@JSONField(name = "KeyID")
	public String keyID;

	@JSONField(name = "CompanyName")
	public String companyName;


	@JSONField(name = "AppSmallIcoUrl")
	public String appSmallIcoUrl;

	@JSONField(name = "AppBigIcoUrl")
	public String appBigIcoUrl;

	@JSONField(name = "ProductName")
	public String productName;

	@JSONField(name = "InsureParams")
	public String insureParams;

	/**
	 * Read as a string here, while MInsuredOrder reads the same key name as an int, so code
	 * comparing the two must convert one side.
	 */
	@JSONField(name = "IsQuitInsurance")
	public String isQuitInsurance;

	@JSONField(name = "InsuranceTypeName")
	public String insuranceTypeName;

	@JSONField(name = "APPInsureCommentAddress")
	public String aPPInsureCommentAddress;

	@JSONField(name = "InsuredAge")
	public String insuredAge;

	@JSONField(name = "ProductPremiumLimitList")
	public List<MProductPremiumLimit> mProductPremiumLimits;

	/**
	 * These flags are ints, unlike most fields in this class, so they are checked by number rather
	 * than by text.
	 */
	@JSONField(name = "IsApplyInvoice")
	public int isApplyInvoice;

	@JSONField(name = "IsHaveCredentials")
	public int isHaveCredentials;

	@JSONField(name = "SingleSaleInfo")
	public String singleSaleInfo;

	@JSONField(name = "InsureQuantityLimitList")
	public List<MInsureQuantityLimit> mInsureQuantityLimitList;

	@JSONField(name = "SupportTodayValid")
	public int supportTodayValid;

}
