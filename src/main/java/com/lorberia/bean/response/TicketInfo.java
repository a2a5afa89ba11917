/*
 * Holds one passenger ticket for fastjson, mapping JSON keys to public fields by their @JSONField
 * names.
 */
package com.lorberia.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class TicketInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	@JSONField(name = "tax")
	public String tax;
	@JSONField(name = "fee")
	public String fee;
	@JSONField(name = "birthday")
	public String birthday;
	@JSONField(name = "idcard")
	public String idcard;
	@JSONField(name = "name")
	public String name;
	@JSONField(name = "Phone")
	public String Phone;
	/**
	 * PassengerType is an int, so fastjson must receive a numeric value for this key.
	 */
	@JSONField(name = "PassengerType")
	public int PassengerType;
	@JSONField(name = "Ticketno")
	public String Ticketno;
	@JSONField(name = "type")
	public String type;
	@JSONField(name = "idtype")
	public String idtype;
	public String ticketprice;
}
