/*
 * Serializable fastjson model that pairs an insurance order id with its fee.
 */
package com.na517.pay.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/***
 * 
 * 保险费用实体
 *
 * 
 */
public class NaInsurance implements Serializable {

	private static final long serialVersionUID = 1L;

	@JSONField(name = "InsuranceOrderId")
	public String InsuranceOrderId;

	/**
	 * The fee is a double here, while NaDelivery keeps its fee as a string, and its JSON key is
	 * capitalised unlike the field.
	 */
	@JSONField(name = "InsuranceFee")
	public double insuranceFee;

}
