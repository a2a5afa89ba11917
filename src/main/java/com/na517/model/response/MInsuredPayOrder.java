/*
 * One payment order that groups several insured entries. It holds the company name and icon URLs,
 * buyer, creation time and int status, with each insured record in mInsuredOrer as an
 * MInsuredOrder. NewInsuredOrderList holds a list of these.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class MInsuredPayOrder implements Serializable {

	private static final long serialVersionUID = 1L;

	@JSONField(name = "KeyID")
	public String keyID;

	@JSONField(name = "CompanyName")
	public String companyName;

	@JSONField(name = "AppSmallIcoUrl")
	public String appSmallIcoUrl;

	@JSONField(name = "AppBigIcoUrl")
	public String appBigIcoUrl;

	@JSONField(name = "BuyerName")
	public String buyerName;

	@JSONField(name = "CreateTime")
	public String createTime;

	@JSONField(name = "OrderStatus")
	public int orderStatus;
	
	@JSONField(name = "InsuredOrderList")
	public List<MInsuredOrder> mInsuredOrer;

}
