/*
 * Holds one flight segment for fastjson, with keys mapped to public fields by @JSONField names.
 */
package com.lorberia.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class Voyageinfo implements Serializable {

	private static final long serialVersionUID = 1L;
	@JSONField(name = "Arrtime")
	public String Arrtime;
	@JSONField(name = "CabinProperty")
	public String CabinProperty;
	@JSONField(name = "ArrTerminal")
	public String ArrTerminal;
	@JSONField(name = "DepTerminal")
	public String DepTerminal;
	@JSONField(name = "Depttime")
	public String Depttime;
	@JSONField(name = "aircode")
	public String aircode;
	@JSONField(name = "arrcode")
	public String arrcode;
	/**
	 * Discount is an int, unlike the text fields around it.
	 */
	@JSONField(name = "Discount")
	public int Discount;
	@JSONField(name = "VoyageNo")
	public String VoyageNo;
	@JSONField(name = "flightno")
	public String flightno;
	@JSONField(name = "depcode")
	public String depcode;
	@JSONField(name = "cabin")
	public String cabin;
	public String takeoffCity;
	public String arriveCity;
}
