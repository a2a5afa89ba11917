/*
 * Receives an order check result: a result code and its description, the matched rule ID, then the
 * order with its tickets and voyages and the operator's user info. It extends BaseBean, so
 * whatever BaseBean declares is parsed alongside these.
 */
package com.lorberia.bean.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.lorberia.bean.BaseBean;
import com.lorberia.bean.MChangeOrderInfo;

import java.io.Serializable;
import java.util.List;

/**
 * ChkOrderDomain
 */
public class ChkOrderDomain extends  BaseBean  implements Serializable
{
	private static final long serialVersionUID = 1L;
	//验证结果代码"
	@JSONField(name = "ChkReasonApplyType")
	public int ChkReasonApplyType;	  
	//验证结果描述"
	@JSONField(name = "TicketRuleDecript")
	public String TicketRuleDecript;	 
	//规则KeyID"
	@JSONField(name = "TicketRuleId")
	public String TicketRuleId;	   
	//订单信息"
	@JSONField(name = "Order")
	public MChangeOrderInfo Order;
	//订单对应票集合"
	@JSONField(name = "Tickets")
	public List<MChangeTicketInfo> Tickets;
	//订单对应航段集合"
	@JSONField(name = "Voyages")
	public List<MChangeVoyageInfoBean> Voyages;
	//"当前操作员所在用户信息"
	@JSONField(name = "UserInfo")
	public LoginUserInfo UserInfo;
	
}
