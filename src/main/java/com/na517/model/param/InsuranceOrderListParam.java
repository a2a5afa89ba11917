/*
 * Query for a page of insurance orders. OrderStatus is sent as a String, while PageIndex and
 * PageSize are ints that default to 0.
 */
package com.na517.model.param;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class InsuranceOrderListParam  implements Serializable{
    /**
     * Serialization stream version. Changing it breaks reading of earlier serialized instances.
     */
    private static final long serialVersionUID = 1L;
	/**
	 * 保险订单状态
	 */
    @JSONField(name = "OrderStatus")
    public String orderStatus;
	 
	 /**
	 * 第几页
	 */
	@JSONField(name = "PageIndex")
	public int pageIndex;

	/**
	 * 每页大小
	 */
	@JSONField(name = "PageSize")
	public int pageSize;

	 /**
	 * {userName - S} 用户名
	 */
	@JSONField(name = "UserName")
	public String userName;
}
