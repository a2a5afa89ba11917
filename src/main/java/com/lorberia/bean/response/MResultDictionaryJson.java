/*
 * One key and integer value pair of the document-type dictionary used when adding a traveller,
 * mapped by fastjson.
 */
package com.lorberia.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 添加旅行人的时候证件类型数据集合搞成这个对象
 */
public class MResultDictionaryJson implements Serializable {

	/**
	 * 添加旅行人的时候证件类型数据集合搞成这个对象
	 */
	private static final long serialVersionUID = 1L;


	@JSONField(name = "value")
	public int value;


	@JSONField(name = "key")
	public String key;
}
