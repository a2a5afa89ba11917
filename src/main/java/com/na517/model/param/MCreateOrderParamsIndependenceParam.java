/*
 * Request to create an insurance order. It carries product, buyer, royalty account, count and
 * price, business type and trip data, plus a list of insured people.
 */
package com.na517.model.param;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class MCreateOrderParamsIndependenceParam implements Serializable {

	private static final long serialVersionUID = 1L;
	
	@JSONField(name = "ProductID")
	public String productID;
	/**
	 * buyerID and businessTypes are ints, so they always appear in the JSON, as 0 when unset.
	 */
	@JSONField(name = "BuyerID")
	public int buyerID;
	@JSONField(name = "BuyerName")
	public String buyerName;
	@JSONField(name = "BuyerAccount")
	public String buyerAccount;
	@JSONField(name = "RoyaltyAccount")
	public String royaltyAccount;
	/**
	 * PayCount and SalePrice are Strings, so counts and prices pass through unparsed in whatever
	 * format the caller gives.
	 */
	@JSONField(name = "PayCount")
	public String payCount;
	@JSONField(name = "SalePrice")
	public String salePrice;
	@JSONField(name = "Remark")
	public String remark;
	@JSONField(name = "BusinessTypes")
	public int businessTypes;
	/**
	 * Each list element is serialized with MInsuredParams' own keys. The trip fields below repeat
	 * per-person TravelNo, TravelTime and ArriveAddress at the order level.
	 */
	@JSONField(name = "InsuredList")
	public List<MInsuredParams> mInsuranceParams;
	@JSONField(name = "OutOrderID")
	public String outOrderID;//订单ID
	@JSONField(name = "KeyID")
	public String keyID;
	@JSONField(name = "TravelNo")
	public String travelNo;
	@JSONField(name = "PartnerId")
	public String partnerId;
	@JSONField(name = "TravelTime")
	public String travelTime;//出发时间
	@JSONField(name = "InsuranceTypeName")
	public String insuranceTypeName;
	@JSONField(name = "LimitKeyId")
	public String limitKeyId;
	@JSONField(name = "ArriveAddress")
	public String arriveAddress;
}
