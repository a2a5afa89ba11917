/*
 * Request body for cancelling a car order. OrderId names the order, and CancelOrderType is 0
 * unless set; both go out under capitalized JSON keys.
 */
package com.na517.model.param;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CancelCarOrderParam implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 订单号
     */
    @JSONField(name = "OrderId")
    public String OrderId;

    /**
     * 0未提供去哪 1 订单去哪 2去哪儿
     */
    @JSONField(name = "CancelOrderType")
    public int CancelOrderType = 0;
}
