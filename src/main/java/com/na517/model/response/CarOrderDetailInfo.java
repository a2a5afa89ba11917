/*
 * Holds the full detail of one car order as bound from JSON: passenger, driver and vehicle,
 * receipt and mailing data, planned versus actual trip, and a breakdown of fees. Headline amounts
 * such as OrderTotalMoney and FactPayMoney are strings that default to "0", and contact and
 * address text defaults to "". The surcharge amounts are primitive doubles that default to 0.0, so
 * the two kinds need different handling when summed or shown.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CarOrderDetailInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	@JSONField(name = "ContainPerson")
	public String ContainPerson = "";//乘车人数

	/**
	 * Can be passed to CarOrderBase.getStatus for a label; codes outside 1 to 12 give an empty
	 * string there.
	 */
	@JSONField(name = "OrderStatus")
	public int OrderStatus;

	@JSONField(name = "ContainBaggage")
	public String ContainBaggage = "";// 行李数量

	@JSONField(name = "UsableCarLabel")
	public String UsableCarLabel = "";// 可用车牌

	@JSONField(name = "PassengerName")
	public String PassengerName = "";

	@JSONField(name = "PassengerPhone")
	public String PassengerPhone = "";

	@JSONField(name = "EndTime")
	public String EndTime = "";//订单结束时间 

	@JSONField(name = "OrderTotalMoney")
	public String OrderTotalMoney = "0";//订单总金额

	@JSONField(name = "FactPayMoney")
	public String FactPayMoney = "0";//实付金额

	@JSONField(name = "HasPayDeposit")
	public String HasPayDeposit = "0";//剩余押金

	@JSONField(name = "FuturePrices")
	public String FuturePrices = "0";//预计退款金额

	@JSONField(name = "AssureMoney")
	public String AssureMoney = "0";// 保障额

	@JSONField(name = "AssureScale")
	public String AssureScale = "0";// 保障规模

	@JSONField(name = "Rebate")
	public String Rebate = "0";// 返利

	@JSONField(name = "ExpressFee")
	public String ExpressFee = "0";// 快递费

	@JSONField(name = "DriverPhone")
	public String DriverPhone = "";// 司机电话

	@JSONField(name = "CarNo")
	public String CarNo = "";// 车牌号

	@JSONField(name = "CardLabel")
	public String CardLabel = "";// 车牌标签

	@JSONField(name = "DriverName")
	public String DriverName = "";// 司机名称

	@JSONField(name = "ReceiptTitle")
	public String ReceiptTitle = "";// 收据抬头

	@JSONField(name = "ReceiptType")
	public String ReceiptType = "";// 收据形式

	@JSONField(name = "ReceiverName")
	public String ReceiverName = "";// 收件人姓名

	@JSONField(name = "ReceiverPhone")
	public String ReceiverPhone = "";// 收件人电话

	@JSONField(name = "Address")
	public String Address = "";// 邮寄地址

	@JSONField(name = "FlightNo")
	public String FlightNo = "";// 航班号

	@JSONField(name = "PlanTime")
	public String PlanTime = "";// 计划出发时间

	@JSONField(name = "PlanDistance")
	public String PlanDistance = "";// 计划距离

	@JSONField(name = "Distance")
	public String Distance = "";// 实际距离

	/**
	 * This and the other double fee fields are primitives, so a key missing from the reply reads
	 * as 0.0 and cannot be told apart from a real zero charge.
	 */
	@JSONField(name = "ParkMoney")
	public double ParkMoney ;// 停车费

	/**
	 * The field is spelled OverDistancel while its JSON key is OverDistance; the annotation keeps
	 * the binding, so Java code must use this spelling. Like OverTime and EmptyDistance, it has no
	 * default and stays null when absent, unlike the other strings here.
	 */
	@JSONField(name = "OverDistance")
	public String OverDistancel;// 超里程

	@JSONField(name = "OverLegendMoney")
	public double OverLegendMoney ;// 超里程费

	@JSONField(name = "OverTime")
	public String OverTime;// 超时时长

	@JSONField(name = "OverTimeMoney")
	public double OverTimeMoney ;// 超时费

	@JSONField(name = "NightServeMoney")
	public double NightServeMoney;// 夜间服务费

	@JSONField(name = "EmptyDistance")
	public String EmptyDistance;// 空驶里程

	@JSONField(name = "EmptyMoney")
	public double EmptyMoney ;// 空驶费

	@JSONField(name = "HighWayMoney")
	public double HighWayMoney;// 高速费

	@JSONField(name = "FeeAirportMoney")
	public double FeeAirportMoney ;// 机场服务费

	@JSONField(name = "ComboMoney")
	public double ComboMoney;// 套餐费

	/**
	 * Primitive int, so a missing ComboTime reads as 0.
	 */
	@JSONField(name = "ComboTime")
	public int ComboTime;// 套餐时间

	@JSONField(name = "OtherMoney")
	public double OtherMoney ;// 其他费用

	@JSONField(name = "InvoiceMoney")
	public double InvoiceMoney;// 发票金额

	@JSONField(name = "CarStartTime")
	public String CarStartTime = "";// 服务开始时间

	@JSONField(name = "CarEndTime")
	public String CarEndTime = "";// 服务结束时间


	/**
	 * A missing CarType key leaves 0.
	 */
	@JSONField(name = "CarType")
	public int CarType;// 订单标签车型
	
}
