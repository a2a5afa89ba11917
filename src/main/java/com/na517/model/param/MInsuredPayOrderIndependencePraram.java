/*
 * Payment request for an insurance order. It carries a key ID, buyer name, int status, creation
 * time and a list of MInsuredOrder records.
 */
package com.na517.model.param;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.model.response.MInsuredOrder;

import java.io.Serializable;
import java.sql.Date;
import java.util.List;

public class MInsuredPayOrderIndependencePraram implements Serializable {
	private static final long serialVersionUID = 1L;
	@JSONField(name = "KeyID")
	public String keyID;
	@JSONField(name = "BuyerName")
	public String buyerName;
	@JSONField(name = "OrderStatus")
	public int orderStatus;
	/**
	 * createTime is a java.sql.Date. Under fastjson's default settings, dates are written as epoch
	 * milliseconds.
	 */
	@JSONField(name = "CreateTime")
	public Date createTime;
	@JSONField(name = "InsuredOrderList")
	public List<MInsuredOrder> mInsuredOrder;
}
