/*
 * Reply to a usable-coupon query: the coupon list, a discount amount, the amount without the
 * wireless fee, and a usability flag that reads as 0 when its key is missing.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.model.Coupon;

import java.io.Serializable;
import java.util.ArrayList;

public class UseAbleCouponsResult implements Serializable {
    private static final long serialVersionUID = 1L;

	@JSONField(name = "FavorablMoney")
	public double favorablMoney;

	/** 优惠劵状态 0：不可用 1：可用 */
	@JSONField(name = "IsUsable")
	public int isUsable;

	@JSONField(name = "Coupons")
	public ArrayList<Coupon> coupons;
	
	/**
	 * This key spells "Favorable" in full, while favorablMoney uses "FavorablMoney". Each must
	 * match the payload as written.
	 */
	@JSONField(name = "FavorableMoneyNoWirelessFee")
	public double favorableMoneyNoWirelessFee;
	
}
