package com.na517.model.param;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class FlightSeatParam implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * {depDate - D} 航班的实际起飞时间
	 */
	@JSONField(name = "DepDate")
	public String depDate;
	/**
	 * {orgCity - S} 出发城市代码
	 */
	@JSONField(name = "OrgCity")
	public String orgCity;
	/**
	 * {dstCity - S} 目的城市代码
	 */
	@JSONField(name = "DstCity")
	public String dstCity;
	/**
	 * {officialMinPriceCabin - S} 该航班最低官方价（航班查询接口获得）
	 */
	@JSONField(name = "OfficialMinPriceCabin")
	public String officialMinPriceCabin;
	/**
	 * {flightNo - S} 航班号
	 */
	@JSONField(name = "FlightNo")
	public String flightNo;
	/**
	 * {airLine - S} 航空公司的缩写代码
	 */
	@JSONField(name = "AirLine")
	public String airLine;
	/**
	 * {seatClassType - I}该航班的仓位级别,加到产品号中，但是具体数值未知
	 */
	@JSONField(name = "SeatClassType")
	public int seatClassType;
	/**
	 * {seatMsg - S}航班的仓位信息
	 */
	@JSONField(name = "SeatMsg")
	public String seatMsg;
	/**
	 * {seatCode - S}仓位代码
	 */
	@JSONField(name = "SeatCode")
	public String seatCode;
	/**
	 * {productType - I} 0机票 1保险产品
	 */
	@JSONField(name = "ProductType")
	public int mProductType;

}
