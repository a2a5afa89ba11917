/*
 * Detail of one insurance invoice order as sent in JSON. It covers the shipping company and
 * tracking ID, the payment and handling fee as strings, and the recipient's name, phone, address
 * and postcode. It also holds the int order status, the inner payment options, and the security
 * code, department and business IDs.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.pay.model.NaInnerPayInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 保险发票订单详情
 *
 */
public class InsuranceInvoiceOrderDetailResult implements Serializable{

	private static final long serialVersionUID = 1L;

	@JSONField(name = "OrderID")
	public String orderID;
	
	@JSONField(name = "ExpressageCompany")
	public String expressageCompany;
	
	@JSONField(name = "ExpressageID")
	public String expressageID;
	
	@JSONField(name = "PayMoney")
	public String payMoney;
	
	@JSONField(name = "HandleFee")
	public String handleFee;
	
	@JSONField(name = "Consignee")
	public String consignee;
	
	/**
	 * Filled from the JSON key Contact, even though the field is named contactTel.
	 */
	@JSONField(name = "Contact")
	public String contactTel;
	
	@JSONField(name = "DeliveryAddress")
	public String deliveryAddress;
	
	@JSONField(name = "PostCode")
	public String postCode;
	
	@JSONField(name = "OrderStatus")
	public int orderStatus;
	
	@JSONField(name = "InnerPayTypeList")
	public List<NaInnerPayInfo> innerPayInfo;
	
	@JSONField(name = "ErrorMsg")
	public String errorMsg;
	
	@JSONField(name = "SecurityCode")
    public String SecurityCode;
	
	
	@JSONField(name = "DeptId")
    public String DeptId;
	
	
	@JSONField(name = "BuinessId")
    public String BuinessId;
	

}
