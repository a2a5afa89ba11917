/*
 * Describes one flight segment of an order: flight number, seat class, cities with their codes,
 * times, discount, voyage type and number, and terminals.
 */
package com.lorberia.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 保存退票申请信息VO（本次申请退票时需要加入退票航段信息VO）
 */
public class MChangeVoyageInfoBean implements Serializable
{

	private static final long serialVersionUID = 1L;

	// .航班号
	@JSONField(name = "flightNo")
	public String flightNo;

	// .座位等级
	@JSONField(name = "seatClass")
	public String seatClass;

	// .分航段进行"退票" 1：token
	@JSONField(name = "voyageFlag")
	public int voyageFlag;

	// 座位二字码-下单时
	public String seatClassCode;

	// 出发城市名
	@JSONField(name = "fromCity")
	public String fromCity;

	// .到达城市名
	@JSONField(name = "toCity")
	public String toCity;

	// .起飞时间
	@JSONField(name = "takeOffTime")
	public String takeOffTime;

	// .到达时间
	@JSONField(name = "arriveTime")
	public String arriveTime;

	// .出发城市三字吗
	@JSONField(name = "fromCityCode")
	public String fromCityCode;

	// .到达城市三字码
	@JSONField(name = "toCityCode")
	public String toCityCode;

	// .折扣
	@JSONField(name = "discount")
	public int discount;

	// .航程类型 1-单程 2-往返
	@JSONField(name = "voyageType")
	public int voyageType;

	// .航程编号
	@JSONField(name = "voyageNo")
	public int voyageNo;

	// 飞机技术型号
	@JSONField(name = "CabinProperty")
	public String CabinProperty;

	/**
	 * TakeOffTerminal, ArriveTerminal and seatClassCode have no JSONField, so fastjson uses the
	 * Java names.
	 */
	public String TakeOffTerminal;

	public String ArriveTerminal;

	/**
	 * Instance field, not static, so the check is per object: the first getinstance call on an
	 * object returns a fresh bean, and later calls on that same object return null.
	 */
	private MChangeVoyageInfoBean mInstance;
	
	// 仅首次调用时创建并返回实例，之后返回 null
	public MChangeVoyageInfoBean getinstance() {
	     if (mInstance == null) {
	         return  mInstance = new MChangeVoyageInfoBean();
	     }
		return null;
	 }

}
