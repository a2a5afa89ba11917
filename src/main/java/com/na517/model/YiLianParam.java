/*
 * Bundles the payment parameters, order data, coupon choice and payment-type list that fastjson
 * carries for a YiLian payment. Most @JSONField names equal their field names; PayTypeList keeps
 * its capitalised key.
 */
package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.model.param.PayParam;
import com.na517.model.response.MPayInfo;
import com.na517.model.response.OrderInfoData;
import com.na517.model.response.UseAbleCouponsResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 易联支付参数及相关参数
 */
public class YiLianParam implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * 支付参数
	 */
	@JSONField(name="payParam")
	public PayParam payParam;
	
	/**
	 * 订单机票信息
	 */
	@JSONField(name="orderInfoResult")
	public OrderInfoData orderInfoResult;

	/**
	 * 订单补充支付价格(合个人服务费)
	 */
	@JSONField(name="priceMoney")
	public double priceMoney;
	
	/**
	 * 优惠券信息
	 */
	@JSONField(name="couponsResult")
	public UseAbleCouponsResult couponsResult;
	
	/**
	 * 是否使用代金券
	 */
	@JSONField(name="mIsUseCoupons")
	public boolean mIsUseCoupons;
	
	/**
	 * 支付方式列表
	 */
	@JSONField(name="PayTypeList")
	public ArrayList<MPayInfo> PayTypeList;

	public double mDeliveryPrice;
	public double mInsurancePrice;
}
