/*
 * Bean mapped by the finaldb annotations onto the "airport" table, one field per column, with
 * RecNo as the id column.
 */
package com.lorberia.bean;

import com.na517.finaldb.annotation.sqlite.Id;
import com.na517.finaldb.annotation.sqlite.Property;
import com.na517.finaldb.annotation.sqlite.Table;
import com.na517.finaldb.annotation.sqlite.Transient;

import java.io.Serializable;

/**
 * 机场数据
 */
@Table(name = "airport")
public class Airport implements Serializable {

	/**
	 * Marked Transient so the serialization constant is not treated as a table column.
	 */
	@Transient
	private static final long serialVersionUID = 1L;

	@Id(column = "RecNo")
	public int RecNo;

	@Property(column = "airportCode")
	public String airportCode;

	@Property(column = "airportName")
	public String airportName;

	/**
	 * The field name differs from its column "newAirportName"; the annotation maps one to the
	 * other.
	 */
	@Property(column = "newAirportName")
	public String newAirPort;

	@Property(column = "cityName")
	public String cityName;
}
