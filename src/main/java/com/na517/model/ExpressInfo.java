/*
 * Express shipment info read from JSON: the courier company and the tracking number, under Company
 * and OrderId.
 */
package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ExpressInfo implements Serializable {
    
	private static final long serialVersionUID = 1L;
	
	/**
	 * 快递公司
	 */
    @JSONField(name = "Company")
    public String company;
    
    /**
	 * 快递单号
	 */
    @JSONField(name = "OrderId")
    public String orderId;
}
