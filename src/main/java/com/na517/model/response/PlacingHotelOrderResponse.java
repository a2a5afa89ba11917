/*
 * Reply to placing a hotel order: "Result" is parsed into a HotelPriceInfo, and "ErrMsg" carries
 * the error text.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.model.HotelPriceInfo;

import java.io.Serializable;

public class PlacingHotelOrderResponse  implements Serializable{
    private static final long serialVersionUID = 1L;

	@JSONField(name = "Result")
	public HotelPriceInfo result;

	@JSONField(name = "ErrMsg")
	public String errMsg;

}
