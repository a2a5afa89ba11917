/*
 * Serializable delivery option with a display name, an integer code, an integer price and a
 * selection flag.
 */
package com.na517.model;

import java.io.Serializable;

public class Mail implements Serializable
{
	private static final long serialVersionUID = 1L;
	/**
	 * 快递名
	 */
	public String mailType;
	/**
	 * 快递标识
	 */
	public int mailIntegerType;
	/**
	 * 价格
	 */
	public int price;
	/**
	 * 是否被选择
	 */
	public boolean isSelected;
}
