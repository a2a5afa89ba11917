package com.alipay.a.a.a.a.a.a;

/**
 * Has no accessors and is not Serializable.
 */
public class d_2 {
	public String a;
	public String b;
}
