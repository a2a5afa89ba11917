/*
 * Generic request envelope whose fields map to short JSON keys; prepay_info and d are typed
 * Object, so any payload bean or JSON value can be nested.
 */
package com.velrodor.bean.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class BaseRequestData implements Serializable {

	private static final long serialVersionUID = -4144343905427193924L;

	@JSONField(name = "v")
	public String v;

	@JSONField(name = "a")
	public String a;

	@JSONField(name = "at")
	public String at;

	@JSONField(name = "prepay_info")
	public Object prepay_info;

	@JSONField(name = "sign")
	public String sign;

	@JSONField(name = "sign_type")
	public String sign_type;

	@JSONField(name = "d")
	public Object d;

}
