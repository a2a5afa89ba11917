/*
 * Serializable city entry holding its name with full and short pinyin spellings.
 */
package com.na517.model;

import java.io.Serializable;

/**
 * 城市信息
 * 
 */
public class RailwayCity implements Serializable
{

	private static final long serialVersionUID = 1L;

	public String cityName;
	public String pinyin;
	public String shortPinyin;

}
