/*
 * Extends the common reply envelope with two SeatInfoResult entries and a MinPoint string.
 */
package com.na517.model.response;

public class ExFlightInfoResult extends BaseResult
{

	private static final long serialVersionUID = 1L;

	public SeatInfoResult SuperSeat;
	
	public SeatInfoResult MinClass;
	//最低价舱位
	public String MinPoint;
}
