/*
 * Models a city both as a row of the fcitys SQLite table, mapped through finaldb column
 * annotations, and as a JSON object whose CityName and CityCode keys fill cname and code. Two
 * cities count as equal when their codes match ignoring case, or failing that when their names do,
 * and hashCode is constant to fit that rule. Getters and setters expose each of the ten mapped
 * fields.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.finaldb.annotation.sqlite.Id;
import com.na517.finaldb.annotation.sqlite.Property;
import com.na517.finaldb.annotation.sqlite.Table;
import com.na517.finaldb.annotation.sqlite.Transient;
import com.na517.util.StringUtils;

import java.io.Serializable;

@Table(name = "fcitys")
public class City implements Serializable
{

	@Transient
	private static final long serialVersionUID = 1L;

	/**
	 * seq is the column named in the Id annotation, so it identifies the row in fcitys.
	 */
	@Id(column = "seq")
	public int seq;

	@Property(column = "cname")
	@JSONField(name = "CityName")
	public String cname;

	@Property(column = "ename")
	public String ename;

	/**
	 * The field qyp is stored in the column spelled qpy, so raw queries must use the column name.
	 */
	@Property(column = "qpy")
	public String qyp;

	@Property(column = "jpy")
	public String jpy;

	@Property(column = "code")
	@JSONField(name = "CityCode")
	public String code;

	@Property(column = "isap")
	public int isap;

	@Property(column = "airport")
	public String airport;

	@Property(column = "searchKey")
	public String searchKey;

	@Property(column = "country")
	public int country;

	@Override
	public boolean equals(Object obj)
	{
		// A null or non-City argument is never equal. Each test requires this side's value to be
		// non-empty, so a city with a blank code falls through to the name test. One with both
		// code and name blank equals nothing, not even itself.
		if (obj != null && obj instanceof City)
		{
			City m = (City) obj;
			// equalsIgnoreCase returns false for a null other code, so the name test still runs.
			// For example, codes "bjs" and "BJS" match whatever the names are.
			if (!StringUtils.isEmpty(code) && code.equalsIgnoreCase(m.code))
				return true;

			if (!StringUtils.isEmpty(cname) && cname.equalsIgnoreCase(m.cname))
				return true;

		}
		return false;
	}

	/**
	 * Equality may rest on either the code or the name, so no field-based hash can agree with
	 * equals for every pair; a constant keeps the two consistent.
	 */
	@Override
	public int hashCode()
	{
		return 0;
	}

	@Override
	public String toString()
	{
		// No separator precedes "code:", so cname "Beijing" with code "BJS" gives
		// {city:Beijingcode:BJS}, and a null field prints as null.
		return "{city:" + cname + "code:" + code + "}";
	}

	public int getSeq()
	{
		return seq;
	}

	public void setSeq(int seq)
	{
		this.seq = seq;
	}

	public String getCname()
	{
		return cname;
	}

	public void setCname(String cname)
	{
		this.cname = cname;
	}

	public String getEname()
	{
		return ename;
	}

	public void setEname(String ename)
	{
		this.ename = ename;
	}

	public String getQyp()
	{
		return qyp;
	}

	public void setQyp(String qyp)
	{
		this.qyp = qyp;
	}

	public String getJpy()
	{
		return jpy;
	}

	public void setJpy(String jpy)
	{
		this.jpy = jpy;
	}

	public String getCode()
	{
		return code;
	}

	public void setCode(String code)
	{
		this.code = code;
	}

	public int getIsap()
	{
		return isap;
	}

	public void setIsap(int isap)
	{
		this.isap = isap;
	}

	public String getAirport()
	{
		return airport;
	}

	public void setAirport(String airport)
	{
		this.airport = airport;
	}

	public String getSearchKey()
	{
		return searchKey;
	}

	public void setSearchKey(String searchKey)
	{
		this.searchKey = searchKey;
	}

	public int getCountry()
	{
		return country;
	}

	public void setCountry(int country)
	{
		this.country = country;
	}
	
}
