/*
 * Request for a car order's details, keyed by order number and phone. Both are sent under
 * capitalized JSON keys.
 */
package com.na517.model.param;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * @Description 专车 订单详情 参数
 */
public class CarOrderDetailParam implements Serializable{

    /**
     * Serialization stream version. Changing it breaks reading of earlier serialized instances.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 订单号
     */
    @JSONField(name = "OrderId")
    public String OrderId;

    /**
     * 电话
     */
    @JSONField(name = "Tel")
    public String Tel;
}
