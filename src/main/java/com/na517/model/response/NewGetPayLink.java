/*
 * Response carrying department and business IDs, a security code, the list of inner payment
 * options and an error message, each filled from its JSON key.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.pay.model.NaInnerPayInfo;

import java.io.Serializable;
import java.util.List;

public class NewGetPayLink implements Serializable {

	private static final long serialVersionUID = 1L;

	@JSONField(name = "DeptId")
	public String mDeptId;
	
	@JSONField(name = "BuinessId")
	public String mBuinessId;
	
	@JSONField(name = "SecurityCode")
	public String mSecurityCode;
	
	@JSONField(name = "InnerPayTypeList")
	public List<NaInnerPayInfo> mNaInnerPayInfo;
	
	@JSONField(name = "ErrorMsg")
	public String errorMsg;
}
