/*
 * Detail of one insurance order as an InsuranceOrderInfo, together with the inner payment options,
 * an error message, and the department ID, business ID and security code. The field names follow
 * the JSON keys, including the spelling BuinessId.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.model.InsuranceOrderInfo;
import com.na517.pay.model.NaInnerPayInfo;

import java.io.Serializable;
import java.util.List;

public class InsuranceOrderDetailResult implements Serializable {
	
	private static final long serialVersionUID = 1L;

	@JSONField(name = "DeptId")
	public String DeptId;
	
	@JSONField(name = "BuinessId")
	public String BuinessId;
	
	@JSONField(name = "SecurityCode")
	public String SecurityCode;
	
	@JSONField(name = "OrderInfo")
	public InsuranceOrderInfo orderInfo;
	
	@JSONField(name = "ErrorMsg")
	public String errorMsg;
	
	@JSONField(name = "InnerPayTypeList")
	public List<NaInnerPayInfo> innerPayInfo;

}
