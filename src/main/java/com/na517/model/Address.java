/*
 * Serializable holder for a named place, with its city, a code and an int type flag.
 */
package com.na517.model;

import java.io.Serializable;

public class Address implements Serializable{

	private static final long serialVersionUID = 1L;
	public String name;
	public String city;
	public int type;// 0标示隐藏全部机场 1标示不隐藏全部机场
	public String code;

}
