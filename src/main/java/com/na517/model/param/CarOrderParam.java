/*
 * Query for a page of car orders. The strings default to "" and the ints to 0, so every key is
 * present in the JSON even when the caller sets nothing; a bare instance sends OrderId "" and
 * PageSize 0.
 */
package com.na517.model.param;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * @Description 专车 订单查询 参数
 */
public class CarOrderParam implements Serializable {

	/**
	 * Serialization stream version. Changing it breaks reading of earlier serialized instances.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 订单号
	 */
	@JSONField(name = "OrderId")
	public String OrderId = "";

	/**
	 * 用户名
	 */
	@JSONField(name = "UserName")
	public String UserName = "";

	/**
	 * 页大小
	 */
	@JSONField(name = "PageSize")
	public int PageSize = 0;

	/**
	 * 页数
	 */
	@JSONField(name = "PageIndex")
	public int PageIndex = 0;

	/**
	 * 时间筛选项
	 */
	@JSONField(name = "OrderMonth")
	public int OrderMonth = 0;

	/**
	 * 专车类型
	 */
	@JSONField(name = "CarOrderType")
	public int CarOrderType = 0;

	/**
	 * 订单状态
	 */
	@JSONField(name = "OrderStatus")
	public int OrderStatus = 0;
}
