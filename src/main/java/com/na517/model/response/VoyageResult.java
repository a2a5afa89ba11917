/*
 * One flight segment of an order: its sequence, cities, terminals, flight number, cabin class,
 * times, airport codes and discount, each mapped from its own key. Times and the discount stay
 * strings, so no format is checked here.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Segments in OrderInfoData.listVoyage keep the order of the JSON array, and nothing here sorts
 * them by seq.
 */
public class VoyageResult implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 航班顺序，数字越小，越靠前
	 */
	@JSONField(name = "Sequence")
	public int seq;

	/**
	 * 起点
	 */
	@JSONField(name = "DepCity")
	public String depCity;

	/**
	 * 终点
	 */
	@JSONField(name = "ArrCity")
	public String arrCity;

	/**
	 * 起飞航站楼
	 */
	@JSONField(name = "OrgJetquay")
	public String orgJetQuay;

	/**
	 * 降落航站楼
	 */
	@JSONField(name = "DstJetquay")
	public String desJetQuay;

	/**
	 * 航班号
	 */
	@JSONField(name = "FlightNo")
	public String flightNo;

	/**
	 * 仓位类型
	 */
	@JSONField(name = "SeatClass")
	public String seatClass;

	/**
	 * 仓位种类（和仓位类型类似，主要用来显示仓位折扣的文字描述，显示给前端）
	 */
	@JSONField(name = "ClassRemark")
	public String classRemark;

	/**
	 * 起飞时间
	 */
	@JSONField(name = "TakeOffTime")
	public String takeOffTime;

	/**
	 * 到达时间
	 */
	@JSONField(name = "ArrivalTime")
	public String arrTime;

	/**
	 * 起飞机场三字码
	 */
	@JSONField(name = "Dport")
	public String dPort;

	/**
	 * 到达机场三字码
	 */
	@JSONField(name = "Aport")
	public String aPort;

	/**
	 * 折扣
	 */
	@JSONField(name = "Discount")
	public String discount;
}
