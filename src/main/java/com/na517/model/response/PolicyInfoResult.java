/*
 * Carries one policy's details. With no @JSONField annotations, each JSON key must equal its field
 * name exactly.
 */
package com.na517.model.response;

import java.io.Serializable;

public class PolicyInfoResult implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 政策Id
	 */
	public String PolicyId;
	/**
	 * 返点
	 */
	public double CommisionPoint;
	/**
	 * 作废时间
	 */
	public String InvalidateTicketTime;
	/**
	 * 是否允许作废
	 */
	public String IsAllowInvalid;
	
	
}
