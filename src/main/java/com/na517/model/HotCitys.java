/*
 * Maps one row of the hotcitys table through the ORM annotations and one fastjson object, where
 * cname and code travel as CityName and CityCode.
 */
package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.db.orm.annotation.Column;
import com.na517.db.orm.annotation.Property;
import com.na517.db.orm.annotation.Table;

@Table(name = "hotcitys")
public class HotCitys {
	@Column(name = "cname")
    @JSONField(name = "CityName")
	public String cname;
	@Property(name = "code")
    @JSONField(name = "CityCode")
	public String code;
	/**
	 * With no JSONField rename, fastjson uses the plain name type; each new instance starts at 1
	 * until setType changes it.
	 */
	@Property(name = "type")
	public int type = 1;
	
	public String getCname() {
		return cname;
	}
	
	public String getCode() {
		return code;
	}
	
	public int getType(){
		return type;
	}
	
	public void setCname(String cname) {
		this.cname = cname;
	}
	
	public void setCode(String code) {
		this.code = code;
	}

	public void setType(int type) {
		this.type = type;
	}
}
