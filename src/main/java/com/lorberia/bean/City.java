/*
 * Describes one city, filled from JSON under CityName and CityCode and stored in the fcitys table
 * keyed by RecNo. Equality rests on code or name, which is why hashCode is constant.
 */
package com.lorberia.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.finaldb.annotation.sqlite.Id;
import com.na517.finaldb.annotation.sqlite.Property;
import com.na517.finaldb.annotation.sqlite.Table;
import com.na517.finaldb.annotation.sqlite.Transient;
import com.lorberia.util.StringUtils;

import java.io.Serializable;

/**
 * 城市数据
 *
 */
@Table(name = "fcitys")
public class City implements Serializable {

	@Id(column = "RecNo")
	public int RecNo; // table id
	@Transient
	private static final long serialVersionUID = 1L;
	@JSONField(name = "CityName")
	@Property(column = "cname")
	public String cname;

	@Property(column = "ename")
	public String ename;
	/**
	 * Field is named qyp but reads and writes column qpy.
	 */
	@Property(column = "qpy")
	public String qyp;
	@Property(column = "jpy")
	public String jpy;
	@JSONField(name = "CityCode")
	@Property(column = "code")
	public String code;
	@Property(column = "isap")
	public int isap;
	@Property(column = "airport")
	public String airport;
	@Property(column = "searchKey")
	public String searchKey;
	@Property(column = "country")
	public int country;

	/**
	 * Equal when both codes match ignoring case; failing that, when both names match ignoring
	 * case. Different codes with the same name still count as equal, e.g. code BJS against PEK
	 * with cname Beijing on both gives true. An empty or null own code skips straight to the name
	 * test, and a null or non-City argument gives false.
	 */
	@Override
	public boolean equals(Object o) {
		boolean flag = false;
		if (o != null && o instanceof City) {
			City city = (City) o;
			if (!StringUtils.isEmpty(code) && code.equalsIgnoreCase(city.code)) {
				flag = true;
			} else if (!StringUtils.isEmpty(cname) && cname.equalsIgnoreCase(city.cname)) {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * Cities may be equal by code or by name alone, so no field can feed the hash; a constant
	 * keeps hashCode consistent with equals.
	 */
	@Override
	public int hashCode() {
		return 0;
	}


	public int getRecNo() {
		return RecNo;
	}

	public void setRecNo(int recNo) {
		this.RecNo = recNo;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}


	public String getEname() {
		return ename;
	}

	public void setEname(String ename) {
		this.ename = ename;
	}

	public String getQyp() {
		return qyp;
	}

	public void setQyp(String qyp) {
		this.qyp = qyp;
	}

	public String getJpy() {
		return jpy;
	}

	public void setJpy(String jpy) {
		this.jpy = jpy;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getIsap() {
		return isap;
	}

	public void setIsap(int isap) {
		this.isap = isap;
	}

	public String getAirport() {
		return airport;
	}

	public void setAirport(String airport) {
		this.airport = airport;
	}

	public String getSearchKey() {
		return searchKey;
	}

	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
	}

	@Override
	public String toString() {
		// No separator between name and code, e.g. cname Beijing and code BJS give
		// {city:Beijingcode:BJS}.
		return "{city:" + cname + "code:" + code + "}";
	}

	public int getCountry() {
		return country;
	}

	public void setCountry(int country) {
		this.country = country;
	}

}
