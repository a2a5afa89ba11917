package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Seat class of one train, read through fastjson; the key SeatSeatType fills seatType.
 */
public class RailwaySeatTypeInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	@JSONField(name = "SeatSeatType")
	public String seatType;
	@JSONField(name = "SeatTypeLeftTickets")
	public int leftTickets;
	@JSONField(name = "SeatPrice")
	public double seatPrice;
	/**
	 * Client-side selection flag that is not written to JSON and starts as false.
	 */
	@JSONField(serialize=false)
	public boolean isSelected;
	
}
