/*
 * Describes one flight cabin by flight number, airline, cabin code, city codes and departure time.
 */
package com.na517.model.param;

import java.io.Serializable;

public class ValidCabinParam implements Serializable{
	private static final long serialVersionUID = 1L;
	
	public String FlightNo;//航班号
	public String AirLine;//航空公司
	public String CabinCode;//仓位代码
	public String OrgCity;//起飞城市三字码
	public String DstCity;//到达城市三字码
	public String TakeOffTime;//起飞时间
}
