/*
 * Contact person of a change order: four strings for address, email, name and phone, mapped by
 * fastjson under capitalised keys.
 */
package com.lorberia.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 改签的联系人
 */
public class ReverseContacter implements Serializable {

	/**
	 * 改签的联系人
	 */
	private static final long serialVersionUID = 1L;

	@JSONField(name = "Addr")
	public String Addr;

	@JSONField(name = "Email")
	public String Email;

	@JSONField(name = "Name")
	public String Name;

	@JSONField(name = "Phone")
	public String Phone;

}
