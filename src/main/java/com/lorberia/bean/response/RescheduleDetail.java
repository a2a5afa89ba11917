/*
 * Change detail reply pairing the order data from the OrderDomain key with its ReverseContacter
 * contact.
 */
package com.lorberia.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 改签的详情
 */
public class RescheduleDetail implements Serializable{


	@JSONField(name = "OrderDomain")
	public ChkOrderDomain chkOrderDomain;
	
	@JSONField(name = "Contacter")
	public ReverseContacter contacter;	//联系人
}
