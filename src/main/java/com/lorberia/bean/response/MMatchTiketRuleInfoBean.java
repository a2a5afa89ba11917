/*
 * Lower-camel-case counterpart of the rule match record and the element type of MTicketRule's
 * result list; fastjson reads and writes each field under the key named in its JSONField.
 */
package com.lorberia.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 改签和退票规则匹配
 */
public class MMatchTiketRuleInfoBean {

	@JSONField(name = "changeTicketRuleID")
	public String changeTicketRuleID;		//改签标识ID
	/**
	 * The keys for the two rule texts start with a capital letter, unlike the other four keys.
	 */
	@JSONField(name = "ChangeTicketRuleInfo")
	public String changeTicketRuleInfo;		//改签规则
	@JSONField(name = "refundRuleID")
	public String refundRuleID;				//退票标识ID
	@JSONField(name = "RefundTicketRuleInfo")
	public String refundTicketRuleInfo;	    //退票规则
	@JSONField(name = "isAllowedToSign")
	public int isAllowedToSign;		//是否允许签转
	@JSONField(name = "orderID")
	public String orderID;			//签转标识ID

}
