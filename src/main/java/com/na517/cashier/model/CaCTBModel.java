/*
 * Serializable payment inputs for one order: order number, pay type, face price, the screen that
 * opened payment, and domestic or international ticket pay.
 */
package com.na517.cashier.model;

import java.io.Serializable;

/**
 * 支付部分参数
 *
 */
public class CaCTBModel implements Serializable {
	private static final long serialVersionUID = 1L;
	public String OrderNo;                //订单号
	public String PayType;
    public double FacePrice;
    public int EntryPath;               //1 单独支付界面  2,订单填写界面
    public int TicketPayType;               //票得支付方式1,:国内,2:国际
}
