/*
 * Serializable state the cashier screen works with: pay mode, the amount sent in the pay request
 * and the one displayed, the order-check outcome, location, and card details. JSONField maps
 * PayOrRecharge to the JSON key IsPay.
 */
package com.na517.cashier.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CaBTCUModel implements Serializable{
	private static final long serialVersionUID = 1L;
    public final int LUANCH_BTC_BY_INSURANCE= 1;     //保险调起
    
    public int mLuanchMode = 0;     //保险调起
    
    @JSONField(name = "IsPay")
	public int PayOrRecharge;               //支付类型：1为正常支付，2则为消费预支付；100为充值
	public double TradePrice;			    //商品单价   
	public double TotalPayPrice;			    //商品单价  ，已除于优惠因子的结果.. 用于网络请求支付
	public double CashierTotalPayPrice;			    //商品单价  ，已除于优惠因子的结果.. 用于收银台界面界面显示
    public String CheckOrderResult;         //检查订单状态结果.如果返回TRUE就进入收银台
    public String CheckOrderErrorMsg;   //检查订单提示文字
	
    public String CurrentCity;               //当前城市
	public double Longitude;            //经度
	public double Latutide;            //纬度
	
    public CaYiLianSdkModel CaYLSModel;

}
