/*
 * Reply to creating a railway order: the order id, creation time, status and total price, plus
 * error text when creation fails.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class RailwayOrderCreateResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 创建订单失败时返回错误信息
     */
	@JSONField(name = "ErrMsg")
    public String errMsg;

    /**
     * 总价
     */
    @JSONField(name = "TotalPrice")
    public double mTotalPrice;

    /**
     * 订单提交时间
     */
	@JSONField(name = "OrderCreatTime")
    public String orderCreateTime;

    /**
     * 订单号
     */
	@JSONField(name = "OrderID")
    public String orderID;
	
    /**
     * This field is unannotated, so it reads the key "OrderTotalPrice" and is filled separately
     * from mTotalPrice, which comes from "TotalPrice".
     */
    public double OrderTotalPrice;

    /**
     * 订单状态
     */
	@JSONField(name = "OrderStatus")
    public int orderStatus;
    
    
    
}
