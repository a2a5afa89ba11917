/*
 * Holds one contact's name, email, address and phone, all strings, serialized under short
 * lowercase JSON keys such as addr and phone.
 */
package com.lorberia.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 联系人
 */
public class Contacter implements Serializable {

	private static final long serialVersionUID = 1L;
	// 联系人姓名
	@JSONField(name = "name")
	public String name;

	// 联系人电子邮箱
	@JSONField(name = "email")
	public String email;
	
	//"联系人地址", memo = "Address
	@JSONField(name = "addr")
	public String addr;  
	
	//联系人电话", memo = "ContactsTel
	@JSONField(name = "phone")
	public String  phone;
	
	  

}
