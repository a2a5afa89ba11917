/*
 * Plain Serializable pair of a key and a dataType flag, with no JSON mapping.
 */
package com.na517.model;

import java.io.Serializable;

public class SimplePassenger1 implements Serializable {
	private static final long serialVersionUID = 1L;

	public String keyId;
	/**
	 * 0正常常旅，1我的亲人
	 */
	public int dataType;

}
