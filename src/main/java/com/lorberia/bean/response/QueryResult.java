/*
 * One flight offered for a ticket change, read by fastjson: carrier, flight number, aircraft,
 * cities and airports with Chinese names, times, terminals, PNR and its cabins.
 */
package com.lorberia.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 改签航班列表的实体
 */
public class QueryResult implements Serializable {

	/**
	 * 改签航班列表的实体
	 */
	private static final long serialVersionUID = 1L;


	@JSONField(name = "Carrier")
	public String Carrier;

	@JSONField(name = "CarrierCH")
	public String CarrierCH;

	@JSONField(name = "FlightNo")
	public String FlightNo;

	@JSONField(name = "PlaneStyle")
	public String PlaneStyle;

	/**
	 * The only numeric field; if the JSON lacks the key, it stays 0.
	 */
	@JSONField(name = "AirplaneSize")
	public int AirplaneSize;

	@JSONField(name = "FromCity")
	public String FromCity;

	@JSONField(name = "FromCityCH")
	public String FromCityCH;

	@JSONField(name = "ArrCity")
	public String ArrCity;

	@JSONField(name = "ArrCityCH")
	public String ArrCityCH;

	@JSONField(name = "TakeOffTime")
	public String TakeOffTime;

	@JSONField(name = "ArriveTime")
	public String ArriveTime;

	@JSONField(name = "FromAirportCH")
	public String FromAirportCH;

	@JSONField(name = "ArrAirportCH")
	public String ArrAirportCH;

	@JSONField(name = "TakeOffTerminal")
	public String TakeOffTerminal;

	@JSONField(name = "ArriveTerminal")
	public String ArriveTerminal;

	/**
	 * Read from the CabinList key; the list stays null when the JSON lacks that key.
	 */
	@JSONField(name = "CabinList")
	public ArrayList<Cabin> CabinList;

	/**
	 * The field is lowercase pnr but reads the Pnr key.
	 */
	@JSONField(name = "Pnr")
	public String pnr;


}
