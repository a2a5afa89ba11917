/*
 * Request body for rule matching that carries flight, route, cabin, price, ticketing time, order
 * and source, all as strings that fastjson writes under the keys in their JSONField.
 */
package com.lorberia.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 需要传的实体
 */
public class MTicketRuleMatchArgument implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The field is spelled FormCity, but its JSON key is FromCity, and the key is what the other
	 * side sees.
	 */
	@JSONField(name = "FromCity")
	public String FormCity; // 出发城市

	@JSONField(name = "ToCity")
	public String ToCity; // 到达城市

	@JSONField(name = "Carrier")
	public String Carrier; // 承运方

	@JSONField(name = "FlightNo")
	public String FlightNo; // 航班号

	@JSONField(name = "TakeOffTime")
	public String TakeOffTime; // 起飞时间

	@JSONField(name = "SeatClass")
	public String SeatClass; // 舱位类型

	@JSONField(name = "TicketParPrice")
	public String TicketParPrice; // 机票价格

	@JSONField(name = "OutTicketTime")
	public String OutTicketTime; // 出票时间

	@JSONField(name = "OrderId")
	public String OrderId; // 机票订单号

	@JSONField(name = "SourceType")
	public String SourceType; // 来源类型
}
