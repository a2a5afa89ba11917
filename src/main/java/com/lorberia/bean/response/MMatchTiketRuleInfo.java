/*
 * Serializable holder for one match of change and refund ticket rules: an ID and rule text for
 * each kind, a sign-transfer flag and an order ID.
 */
package com.lorberia.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MMatchTiketRuleInfo implements Serializable {

	/**
	 * 改签和退票规则匹配
	 */
	private static final long serialVersionUID = 5883540732906212283L;

	public String ChangeTicketRuleID;		//改签标识ID
	public String ChangeTicketRuleInfo;		//改签规则

	public String RefundRuleID;				//退票标识ID
	public String RefundTicketRuleInfo;	    //退票规则

	@JSONField(name = "IsAllowedToSign")
	public int IsAllowedToSign;		//是否允许签转

	@JSONField(name = "OrderID")
	public String OrderID;			//签转标识ID

}
