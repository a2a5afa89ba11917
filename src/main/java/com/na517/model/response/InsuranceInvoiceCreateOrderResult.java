/*
 * Response to creating an insurance invoice order, mapped by fastjson from JSON keys onto public
 * fields. It holds IDs, the security code, amounts and creation time as strings, booking and order
 * status as ints, the inner payment options and an error message.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.pay.model.NaInnerPayInfo;

import java.io.Serializable;
import java.util.List;

public class InsuranceInvoiceCreateOrderResult implements Serializable {

	private static final long serialVersionUID = 1L;

	@JSONField(name = "DeptId")
	public String dptId;
	
	@JSONField(name = "BuinessId")
	public String businessId;
	
	@JSONField(name = "SecurityCode")
	public String  securityCode;
	
	@JSONField(name = "OrderId")
	public String orderId;
	
	/**
	 * Both money amounts stay strings, so arithmetic on them needs parsing first.
	 */
	@JSONField(name = "OrderMoney")
	public String orderMoney;
	
	@JSONField(name = "OrderFeeMoney")
	public String OrderFeeMoney;
	
	@JSONField(name = "CreateTime")
	public String createTime;

	@JSONField(name = "BookStatus")
	public int bookStatus;

	@JSONField(name = "ErrMsg")
	public String errorMsg;

	@JSONField(name = "OrderStatus")
	public int orderStatus;

	@JSONField(name = "InnerPayTypeList")
	public List<NaInnerPayInfo> innerPayTypeList;

	@JSONField(name = "")
	public String isPariceMatch;

}
