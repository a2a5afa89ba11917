/*
 * Describes one ticket on an order for a refund or change: ticket and passenger identity, original
 * and new prices, fees, fee time and ticket levels. Every field, prices, fees and flags included,
 * is a string, so amounts must be parsed before any arithmetic.
 */
package com.lorberia.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 保存退票申请信息 ChkOrderDomain.Tickets==集合
 */
public class MChangeTicketInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/// 订单ID
	@JSONField(name = "OrderID")
	public String OrderID;

	/// 客票单行KeyID
	@JSONField(name = "KeyID")
	public String KeyID;

	/// 原客票号
	@JSONField(name = "OrgTicketNo")
	public String OrgTicketNo;
	
	 /// 原客票状态
    @JSONField(name = "OrgTicketStatus")
    public String OrgTicketStatus; 
    
	/// 乘机人姓名
	@JSONField(name = "PassangerName")
	public String PassangerName;

	/// 证件类型
	@JSONField(name = "IDType")
	public String IDType;

	/// 证件号码
	@JSONField(name = "IDNo")
	public String IDNo;

	/// 乘机人类型
	@JSONField(name = "PassangerType")
	public String PassangerType;

	@JSONField(name = "TicketNo")
	public String TicketNo;

	/// 是否退票
	@JSONField(name = "RefundFlag")
	public String RefundFlag;

	/// 客票流水号
	@JSONField(name = "ChangeTicketFlag")
	public String ChangeTicketFlag;

	/// 原票面价
	@JSONField(name = "OrgPublishedPrice")
	public String OrgPublishedPrice;

	/// 原成交价
	@JSONField(name = "OrgTickPrice")
	public String OrgTickPrice;

	/// 折扣
	@JSONField(name = "OrgRebate")
	public String OrgRebate;

	/**
	 * Keys here such as CacleSeatTime, TotelFee and PassangerName are the names the payload uses,
	 * so keep their spelling.
	 */
	@JSONField(name = "CacleSeatTime")
	public String CacleSeatTime;

	/// 退票费
	@JSONField(name = "ChangeTickFee")
	public String ChangeTickFee;

	/// 改期费
	@JSONField(name = "ChangeDateFee")
	public String ChangeDateFee;

	/// 升舱费
	@JSONField(name = "UpgradeFee")
	public String UpgradeFee;

	/// 票面价
	@JSONField(name = "PublishedPrice")
	public String PublishedPrice;

	/// 机建费
	@JSONField(name = "AgentFee")
	public String AgentFee;

	/**
	 * Rebate pairs with OrgRebate the way PublishedPrice pairs with OrgPublishedPrice: the Org
	 * fields hold the original values from before the change.
	 */
	@JSONField(name = "Rebate")
	public String Rebate;

	/// 客票理论价
	@JSONField(name = "TickPrice")
	public String TickPrice;

	/// 总费用
	@JSONField(name = "TotelFee")
	public String TotelFee;

	/// 乘客类型描述
	@JSONField(name = "SpeciallPassageName")
	public String SpeciallPassageName;

	/// 计算日期[yyyy-MM-dd HH:mm:ss]
	@JSONField(name = "FeeTime")
	public String FeeTime;

	/// 原始票等级
	@JSONField(name = "OldTicketLevel")
	public String OldTicketLevel;

	/// 新的票等级
	@JSONField(name = "NewTicketLevel")
	public String NewTicketLevel;

	/// 性别（1-男、0-女)
	@JSONField(name = "Sex")
	public String Sex;

	/// 原始订单票申请标志-当Ticket是改签前票
	@JSONField(name = "OrgApplyFlag")
	public String OrgApplyFlag;
	
}
