/*
 * Wraps the order detail payload, so that the JSON object under "OrderInfo" is parsed into an
 * OrderInfoData.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class OrderInfoResult implements Serializable {
    private static final long serialVersionUID = 1L;

    @JSONField(name = "OrderInfo")
	public OrderInfoData orderInfoData;
}
