/*
 * Carries only a passenger's keyId and modifyTime under the JSON names KeyID and ModifyTime that
 * Passenger uses, so the same JSON fills either class.
 */
package com.lorberia.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 旅客转换格式
 * 
 */
public class SimplePasenger implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 旅客KeyID
	 */
	@JSONField(name="KeyID")
	public String keyId;

	/**
	 * 最近一次修改时间
	 */
	@JSONField(name="ModifyTime")
	public String modifyTime;
}
