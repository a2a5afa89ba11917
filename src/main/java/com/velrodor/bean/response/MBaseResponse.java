/*
 * Envelope that BaseRequest decodes from every response: it treats r equal to "1" as success,
 * returns d as the payload, passes sign and sign_type to IAlipay, and uses err_msg to build the
 * Error.
 */
package com.velrodor.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MBaseResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	@JSONField(name = "d")
	public String d;

	@JSONField(name = "err")
	public String err;

	@JSONField(name = "err_msg")
	public String err_msg;

	@JSONField(name = "r")
	public String r;

	@JSONField(name = "sign")
	public String sign;

	@JSONField(name = "sign_type")
	public String sign_type;

}
