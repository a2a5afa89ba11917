/*
 * Order detail reply that fastjson reads through lowercase keys plus Discount and OrderSource. It
 * nests voyage, ticket and contact objects and keeps amounts, status and payment data as strings.
 */
package com.lorberia.bean.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.lorberia.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单详情
 */
public class OrderInfo extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Has no JSONField, so its field name is its key; it stays at the domestic-ticket default
	 * unless the JSON sets it.
	 */
	public String flighttikettype = "国内机票";

	@JSONField(name = "orderid")
	public String orderid; // 订单号

	@JSONField(name = "outorderid")
	public String outorderid; // 出票号第三方的订单号

	@JSONField(name = "carrierordeid")
	public String carrierordeid; // 航空公司订单号

	/**
	 * The codes mix digits and words, as the note shows, so compare them as strings.
	 */
	@JSONField(name = "paytype")
	public String paytype; // 支付类型，0=未支付 1=天天支付 AliPay=支付宝 ,骏网支付=C3  WeiXinPay=微信支付

	@JSONField(name = "paycartype")
	public String paycartype; // 0=借记卡 1=贷记卡（信用卡）

	@JSONField(name = "voyages")
	public ArrayList<Voyageinfo> voyages; // 飞行航程信息

	@JSONField(name = "ticket")
	public ArrayList<TicketInfo> ticket; // 乘机人的机票信息

	@JSONField(name = "contacter")
	public Contacter contacter; // 订单的联系人

	@JSONField(name = "orderstatus")
	public String orderstatus; // 订单状态

	@JSONField(name = "orderstatusdes")
	public String orderstatusdes; // 订单状态描述

	@JSONField(name = "tradeno")
	public String tradeno; // 淘宝红包的交易号

	@JSONField(name = "payaccount")
	public String payaccount; // 支付账户

	@JSONField(name = "pnr")
	public String pnr; // pnr代码

	@JSONField(name = "outtickettime")
	public String outtickettime;

	@JSONField(name = "totalprice")
	public String totalprice; // 实付总额

	@JSONField(name = "paymoney")
	public String paymoney; // 拉币退款

	/**
	 * The only numeric field here; a missing key leaves it at 0.
	 */
	@JSONField(name = "Discount")
	public int Discount; // 红包折扣

	@JSONField(name = "OrderSource")
	public String OrderSource; // 订单来源

	@JSONField(name = "airaccount")
	public String airaccount; // 机票账户

}
