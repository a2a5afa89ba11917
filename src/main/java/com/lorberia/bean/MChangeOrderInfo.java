/*
 * Holds one ticket-change order as returned in JSON, every field typed as String and filled from
 * the key named in its annotation. Amounts such as fees and payments, and all times, arrive as
 * text, so callers must parse them before comparing or adding. OrgFlightNo and OrgTakeOffTime keep
 * the original flight beside FlightNo and TakeOffTime.
 */
package com.lorberia.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MChangeOrderInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 网站订单号 */
	@JSONField(name = "OrderID")
	public String OrderID ;
	/** 内部订单号 */
	@JSONField(name = "OutOrderID")
	public  String OutOrderID ;
	@JSONField(name = "OrderFlag")
	public String OrderFlag ;
	/** 订单来源类型 */
	@JSONField(name = "OrderSource")
	public String OrderSource ;
	/**
	 * Paired with PNR below and OrgBigPNR further down; each is read from its own JSON key.
	 */
	@JSONField(name = "BigPNR")
	public String BigPNR ;
	/** 一般PNR */
	@JSONField(name = "PNR")
	public String PNR ;
	@JSONField(name = "ZanbunengReason")
	public String ZanbunengReason ;
	@JSONField(name = "OrgBigPNR")
	public String OrgBigPNR ;
	@JSONField(name = "OrgPNR")
	public String OrgPNR ;
	/**
	 * A money value as text; adding two such fields without parsing concatenates, e.g. "100" +
	 * "20" yields "10020" rather than 120.
	 */
	@JSONField(name = "AutoChangeFee")
	public String AutoChangeFee ;
	/** 航空公司实收手续费 */
	@JSONField(name = "ChangeTickFee")
	public String ChangeTickFee ;
	/** 代理费 */
	@JSONField(name = "AgentFee")
	public String AgentFee ;
	/** 代售点实收手续费 */
	@JSONField(name = "ServiceFee")
	public String ServiceFee ;
	/** 金币抵扣 */
	@JSONField(name = "BurseRewardsMoney")
	public String BurseRewardsMoney ;
	/** 买家实付款 */
	@JSONField(name = "BuyerPayMoney")
	public String BuyerPayMoney ;
	/** 真实实付款（前面款 + 金币抵扣） */
	@JSONField(name = "TurePayMoney")
	public String TurePayMoney ;
	/** 支付流水帐号 */
	@JSONField(name = "TradeSeriesNo")
	public String TradeSeriesNo ;
	/** 乘客列表 */
	@JSONField(name = "Passangers")
	public String Passangers ;
	/** 航班段概要 */
	@JSONField(name = "Journey")
	public String Journey ;
	/** 航班号概要 */
	@JSONField(name = "FlightNo")
	public String FlightNo ;
	/** 订单最新状态 */
	@JSONField(name = "OrderStatus")
	public String OrderStatus ;
	/** 订单状态描述 */
	@JSONField(name = "OrderStatusDes")
	public String OrderStatusDes;
	/**
	 * Text flag, separate from OrderFlag; neither is converted to a boolean or number on read.
	 */
	@JSONField(name = "NewOrderFlag")
	public String NewOrderFlag ;
	/** 支付方式 */
	@JSONField(name = "PayFlag")
	public String PayFlag ;
	/** 支付时间 */
	@JSONField(name = "PayTime")
	public String PayTime ;
	/** 起飞时间 */
	@JSONField(name = "TakeOffTime")
	public String TakeOffTime ;
	/** 备注内容 */
	@JSONField(name = "Remark")
	public String Remark;
	/** 备注描述 */
	@JSONField(name = "RemarkDescribe")
	public String RemarkDescribe ;
	/** 改签申请理由 */
	@JSONField(name = "ChangeTickReason")
	public String ChangeTickReason ;
	/** 申请备注 */
	@JSONField(name = "ApplyRemark")
	public String ApplyRemark ;
	/** 申请时间 */
	@JSONField(name = "ApplyTime")
	public String ApplyTime ;
	/** 审核通过与否理由 */
	@JSONField(name = "NotThoughReason")
	public String NotThoughReason ;
	/** 结单时间 */
	@JSONField(name = "FinishTime")
	public String FinishTime ;
	/** 操作人Id */
	@JSONField(name = "ProcessAccount")
	public String ProcessAccount ;
	/** 订单最后处理时间 */
	@JSONField(name = "ProcessTime")
	public String ProcessTime ;
	/**
	 * Written Pnr, not PNR as in OrgPNR; the JSON key in the annotation uses this same spelling.
	 */
	@JSONField(name = "OrgNewPnr")
	public String OrgNewPnr ;
	/** 原航班起飞时间 */
	@JSONField(name = "OrgTakeOffTime")
	public String OrgTakeOffTime ;
	/** 原航班号 */
	@JSONField(name = "OrgFlightNo")
	public String OrgFlightNo ;
	/** 客人锁帐户 */
	@JSONField(name = "LockAccount")
	public String LockAccount ;
	/**
	 * A count held as text; parse it before any arithmetic or comparison.
	 */
	@JSONField(name = "AutoProcessNum")
	public String AutoProcessNum ;
	/** 结算部门 */
	@JSONField(name = "DepartmentNo")
	public String DepartmentNo ;
	/**
	 * Text rather than boolean, so test it by string comparison.
	 */
	@JSONField(name = "IsAuto")
	public String IsAuto ;
	/** 采购商ID */
	@JSONField(name = "BuyerDeptID")
	public String BuyerDeptID ;
	/** 采购商名称 */
	@JSONField(name = "BuyerDeptName")
	public String BuyerDeptName ;
	/** 采购商帐号 */
	@JSONField(name = "BuyerAccount")
	public String BuyerAccount ;
	/** 代售商ID */
	@JSONField(name = "SellerDeptID")
	public String SellerDeptID ;
	/**
	 * Sits beside SellerDeptID and SuperiorSupplyDeptID as one of several department ids, all kept
	 * as text.
	 */
	@JSONField(name = "SuperiorDeptID")
	public String SuperiorDeptID ;
	/** 供应商ID */
	@JSONField(name = "SuperiorSupplyDeptID")
	public String SuperiorSupplyDeptID ;
	/** 初始代售商ID */
	@JSONField(name = "OrgSellerDeptID")
	public String OrgSellerDeptID ;
	/** 订座返回时间 */
	@JSONField(name = "CarrierTime")
	public String CarrierTime ;
	/** 系统处理结果 */
	@JSONField(name = "SystemDealResult")
	public String SystemDealResult ;
	/** 申请审核时间 */
	@JSONField(name = "AuditTime")
	public String AuditTime ;
	/** 申请人锁帐号 */
	@JSONField(name = "LockDeptID")
	public String LockDeptID ;
	/**
	 * Time as text like the other time fields; string order follows characters, so compare parsed
	 * values unless the format sorts correctly as text.
	 */
	@JSONField(name = "ReviewTime")
	public String ReviewTime ;
	/**
	 * Kept as text like PayFlag; this class maps it to no named payment kinds.
	 */
	@JSONField(name = "AirPayType")
	public String AirPayType ;
	
	
}
