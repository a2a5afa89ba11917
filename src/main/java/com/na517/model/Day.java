/*
 * Calendar date fields, with an int flag that defaults to 1 and an optional holiday.
 */
package com.na517.model;

import java.io.Serializable;

/**
 * 
 * @description 日期的存储模型
 */
public class Day implements Serializable{

	private static final long serialVersionUID = 1L;
	public int year, month, day;
	public int flag = 1;
	public Holiday holiday;
	
}
