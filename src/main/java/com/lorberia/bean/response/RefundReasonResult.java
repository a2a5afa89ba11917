/*
 * Wrapper whose result key fastjson turns into the list of MRefundApplyReason options offered for
 * a refund.
 */
package com.lorberia.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 退票原因
 */
public class RefundReasonResult implements Serializable {

	/**
	 * 退票原因
	 */
	private static final long serialVersionUID = 1L;


	@JSONField(name = "result")
	public ArrayList<MRefundApplyReason> result;
}
