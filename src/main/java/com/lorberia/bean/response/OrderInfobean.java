/*
 * Wraps the OrderInfo list returned by a price check; the constructor and both accessors share the
 * one orderInfos field.
 */
package com.lorberia.bean.response;

import com.lorberia.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 核对价格返回的Info
 */
public class OrderInfobean extends BaseBean implements Serializable {

	/**
	 * 核对价格返回的Info
	 */
	private static final long serialVersionUID = 1L;

	public ArrayList<OrderInfo> orderInfos;

	/**
	 * Stores the given list itself, not a copy, so later changes to that list show here.
	 */
	public OrderInfobean(ArrayList<OrderInfo> orderInfo) {
		this.orderInfos = orderInfo;
	}

	public ArrayList<OrderInfo> getOrderInfo() {
		return orderInfos;
	}

	public void setOrderInfo(ArrayList<OrderInfo> orderInfo) {
		this.orderInfos = orderInfo;
	}
}
