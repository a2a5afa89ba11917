/*
 * Payment request for one order, carrying amounts, product type, payment channel code, an optional
 * coupon id and signed verification content.
 */
package com.na517.model.param;

import java.io.Serializable;

public class PayParam implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	public String OrderNo;
	public double FacePrice;
	public double FavorablMoney;
	
	public int ProductType;
	
	public int PayType;// 1=支付宝，2=财付通，3=银联，5=商旅账户，6=企业账户 ,10=余额支付
	
	public String CouponId=null;
	
	/*加密的订单验证信息*/
	public String SignContentStr; //签名内容
}
