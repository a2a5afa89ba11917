/*
 * Postal contact for delivery: a name, a phone, a postcode, and an address split into province,
 * city, district and street.
 */
package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Provice and District carry no JSONField key, so they bind by their own field names, while the
 * others use the server keys.
 */
public class ContactInfo implements Serializable{

	private static final long serialVersionUID = 1L;
		
	/**
	 * 邮政编码
	 */
    @JSONField(name = "PostCode")
	public String zipcode;
	
	/**
	 * 联系人名字
	 */
    @JSONField(name = "UserName")
	public String name;
    
    /**
	 * 省份名称
	 */
	public String Provice;
	/**
	 * 城市名称
	 */
    @JSONField(name = "City")
	public String city;
	/**
	 * 区域名称
	 */
	public String District;
	/**
	 * 街道名称
	 */
    @JSONField(name = "Street")
	public String street;
    
    /**
	 * 联系人电话
	 */
    @JSONField(name = "Phone")
	public String phone;

}
