/*
 * Response for checking an order before a ticket change, inheriting errorMsg from BaseBean. It
 * bundles the order record, its voyages and tickets, the user info and the change-rule fields,
 * each filled from the JSON key named in its annotation.
 */
package com.lorberia.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.lorberia.bean.response.LoginUserInfo;
import com.lorberia.bean.response.MChangeTicketInfo;
import com.lorberia.bean.response.MChangeVoyageInfoBean;

import java.io.Serializable;
import java.util.List;

public class ChkOrderDomain  extends  BaseBean implements Serializable{
	private static final long serialVersionUID = 1L;

	/** 本次改签的申请类型 */
	@JSONField(name = "ChkReasonApplyType")
	public int ChkReasonApplyType ;

	/** B2B接口是否允许原单取消退改转正常单 */
	@JSONField(name = "ChkReasonAloowB2BwB2B")
	public boolean ChkReasonAloowB2BwB2B ;

	@JSONField(name = "TicketRuleId")
	public  String TicketRuleId ;

	@JSONField(name = "Order")
	public MChangeOrderInfo Order;
	/**
	 * Null rather than empty when the response omits the key.
	 */
	@JSONField(name = "Voyages")
	public List<MChangeVoyageInfoBean> Voyages;
	@JSONField(name = "Tickets")
	public List<MChangeTicketInfo> Tickets;

	/** 原订单是否是B2B订单 */
	@JSONField(name = "OrginalOrderB2B")
	public boolean OrginalOrderB2B ;

	/** 退改规则内容 */
	@JSONField(name = "TicketRuleDecript")
	public String TicketRuleDecript;

	/** 用户信息 */
	@JSONField(name = "UserInfo")
	public LoginUserInfo UserInfo;


}
