/*
 * Bean mapped onto the "hotcitys" table, with RecNo as the id column and cname and code as plain
 * columns.
 */
package com.lorberia.bean;

import com.na517.finaldb.annotation.sqlite.Id;
import com.na517.finaldb.annotation.sqlite.Property;
import com.na517.finaldb.annotation.sqlite.Table;

/**
 * 热门城市
 */
@Table(name = "hotcitys")
public class HotCitys {

	@Id(column = "RecNo")
	public int RecNo;

	@Property(column = "cname")
	public String cname;

	@Property(column = "code")
	public String code;
}
