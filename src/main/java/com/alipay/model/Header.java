/*
 * Plain data holder with two public string fields and no methods.
 */
package com.alipay.model;

public class Header {
	public String a;
	public String b;
}
