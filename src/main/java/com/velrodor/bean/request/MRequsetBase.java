/*
 * Request envelope like BaseRequestData with the fastjson keys v, a, at, prepay_info, sign,
 * sign_type and d. Here prepay_info is typed JSONObject, while d stays Object so it can hold any
 * payload.
 */
package com.velrodor.bean.request;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MRequsetBase implements Serializable {
	private static final long serialVersionUID = 1L;

	@JSONField(name = "v")
	public String v;
	@JSONField(name = "a")
	public String a;
	@JSONField(name = "at")
	public String at;
	/**
	 * The Java name prepayinfo differs from the key, so the annotation keeps the wire name
	 * prepay_info.
	 */
	@JSONField(name = "prepay_info")
	public JSONObject prepayinfo;

	public JSONObject getPrepayinfo() {
		return prepayinfo;
	}

	public void setPrepayinfo(JSONObject prepay_info) {
		prepayinfo = prepay_info;
	}

	@JSONField(name = "sign")
	public String sign;
	/**
	 * Same renaming as prepayinfo: the field signtype is emitted as sign_type.
	 */
	@JSONField(name = "sign_type")
	public String signtype;

	@JSONField(name = "d")
	public Object d;

	public String getV() {
		return v;
	}

	public void setV(String v) {
		this.v = v;
	}

	public String getA() {
		return a;
	}

	public void setA(String a) {
		this.a = a;
	}

	public String getAt() {
		return at;
	}

	public void setAt(String at) {
		this.at = at;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getSigntype() {
		return signtype;
	}

	public void setSigntype(String sign_type) {
		signtype = sign_type;
	}

	public Object getD() {
		return d;
	}

	public void setD(Object d) {
		this.d = d;
	}

}
