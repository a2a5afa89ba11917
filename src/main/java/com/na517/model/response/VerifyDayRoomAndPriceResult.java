/*
 * Reply to a room and price check: "Result" is parsed into MCheckOrderPriceJsonResponse, and
 * "ErrMsg" holds the error text.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.model.MCheckOrderPriceJsonResponse;

import java.io.Serializable;

public class VerifyDayRoomAndPriceResult implements Serializable{
    private static final long serialVersionUID = 1L;

	@JSONField(name = "Result")
	public MCheckOrderPriceJsonResponse mCheckOrderPriceResult;
	
	@JSONField(name = "ErrMsg")
	public String errMsg;

}
