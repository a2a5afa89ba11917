/*
 * Serializable bean binding the fastjson keys r, err, err_msg, sign and sign_type to public String
 * fields.
 */
package com.velrodor.bean.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MBaseData implements Serializable {
	private static final long serialVersionUID = 1L;

	@JSONField(name = "r")
	public String r;

	@JSONField(name = "err")
	public String err;

	@JSONField(name = "err_msg")
	public String err_msg;

	@JSONField(name = "sign")
	public String sign;

	@JSONField(name = "sign_type")
	public String sign_type;
}
