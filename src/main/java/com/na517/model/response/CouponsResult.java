/*
 * Binds a coupon reply: the list of Coupon entries, the summed coupon money as a double, and a
 * numeric value from the Rank key.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.model.Coupon;

import java.io.Serializable;
import java.util.ArrayList;

public class CouponsResult implements Serializable {
	private static final long serialVersionUID = 1L;

	@JSONField(name="Coupons")
	public ArrayList<Coupon> coupons;

	@JSONField(name="CouponMoneySum")
	public double couponMoneySum;

	@JSONField(name="Rank")
	public double rank;
}
