/*
 * Receives the single prepay_id string that fastjson reads from an advance payment response.
 */
package com.velrodor.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MAdvanceResponse implements Serializable {

	@JSONField(name = "prepay_id")
	public String prepay_id;//预付单号
}
