/*
 * One order within a payment: its number and price, whether it is the primary trade, and whether
 * it is paid externally (1) or internally (0).
 */
package com.na517.cashier.model;

import java.io.Serializable;

public class CaOrderInfoModel implements Serializable{
	private static final long serialVersionUID = 1L;
	public String OrderNo;                //订单号
    public double OrderPrice;
    public int IsPrimaryTrade;          //是否为主交易
    public int OuterOrInnerPay;         //现金支付 or 内付支付 1:外支付 0：内支付
    public String SubBuinessType;      
    
}
