/*
 * Refund submission reply holding the refund order ID, a success flag and a failure reason, all
 * strings read by fastjson.
 */
package com.lorberia.bean.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.lorberia.bean.BaseBean;

/**
 * 退票成功的返回参数
 */
public class RefundResult extends BaseBean {

	/**
	 * 退票成功的返回参数
	 */
	private static final long serialVersionUID = 1L;

	@JSONField(name = "refundorderId")
	public String refundorderId;		//退票乘客OrderID

	@JSONField(name = "issuccess")
	public String issuccess;		//退票成功或者失败

	@JSONField(name = "failreason")
	public String failreason;		//退票失败原因

}
