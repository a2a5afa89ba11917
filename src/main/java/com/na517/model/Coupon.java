/*
 * Coupon record read by fastjson: its id, face value, a used flag (1 used, 0 unused) and its
 * expiry time.
 */
package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 优惠券model
 * 
 */
public class Coupon implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 优惠券Id
	 */
	@JSONField(name = "Id")
	public String id;

	/**
	 * Bound from the JSON key Type, even though the field is named Scope.
	 */
	@JSONField(name = "Type")
	public int Scope;

	/**
	 * 优惠劵面值
	 */
	@JSONField(name = "FaceValue")
	public double faceValue;

	/**
	 * 是否使用1-已经使用 0-未使用
	 */
	@JSONField(name = "IsUse")
	public int isUse;

	/**
	 * 过期时间
	 */
	@JSONField(name = "ValidTime")
	public String validTime;

}
