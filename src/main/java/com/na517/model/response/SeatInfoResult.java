/*
 * One seat option's name, class, prices, product type and discount. Every field binds by its own
 * name, since no @JSONField is present.
 */
package com.na517.model.response;

import java.io.Serializable;

public class SeatInfoResult implements Serializable {

	private static final long serialVersionUID = 1L;

	public String SeatName;

	public String SeatClass;

	public int ParPrice;

	public int SpePrice;

	public int ViewPrice;

	/**
	 * 产品类型
	 */
	public int ProductType;

	/**
	 * Dscount and CommisionPoint are floats, and the payload keys must carry these exact
	 * spellings.
	 */
	public float Dscount;

	public int ProductMsg;

	public float CommisionPoint;
}
