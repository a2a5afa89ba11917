/*
 * Response to creating an insurance order. fastjson fills in the order ID, booking status,
 * security code, department and business IDs, inner payment options, repeated passengers and any
 * error text.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.pay.model.NaInnerPayInfo;

import java.io.Serializable;
import java.util.List;

public class InsuranceCreateOrderResult implements Serializable {

	private static final long serialVersionUID = 1L;

	@JSONField(name = "DeptId")
	public String mDeptId;

	@JSONField(name = "BuinessId")
	public String mBuinessId;

	@JSONField(name = "BookStatus")
	public int mBookStatus;

	/**
	 * 系统订单号，公司订单号
	 */
	@JSONField(name = "OrderId")
	public String mOrderId;

	@JSONField(name = "InnerPayTypeList")
	public List<NaInnerPayInfo> mInnerPayTypeList;

	
	/**
	 * Read as a list of integers from the RepeatePassengers key, whose spelling the annotation
	 * must keep.
	 */
	@JSONField(name = "RepeatePassengers")
	public List<Integer> mRepeatePassengers;
	
	@JSONField(name = "SecurityCode")
	public String mSecurityCode;


	@JSONField(name = "ErrorMsg")
	public String mErrorMsg;

	// 4：保险支付状态有问题,例如当前订单不为待支付
	public static final int STATUS_ERROR = 4;

}
