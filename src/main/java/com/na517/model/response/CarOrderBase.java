/*
 * Models one car order as it appears in an order list, binding capitalised JSON keys to same-named
 * public fields, and turns an integer order status into a Chinese display label. The twelve
 * CAR_ORDER_STATUS constants are the only codes getStatus recognises. The lookup is static, so it
 * works on any status value without an instance.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CarOrderBase implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Each constant equals its own suffix, so codes 1 to 12 are the only OrderStatus values that
	 * getStatus maps to a non-empty label.
	 */
	public static final int CAR_ORDER_STATUS_1 = 1;
	public static final int CAR_ORDER_STATUS_2 = 2;
	public static final int CAR_ORDER_STATUS_3 = 3;
	public static final int CAR_ORDER_STATUS_4 = 4;
	public static final int CAR_ORDER_STATUS_5 = 5;
	public static final int CAR_ORDER_STATUS_6 = 6;
	public static final int CAR_ORDER_STATUS_7 = 7;
	public static final int CAR_ORDER_STATUS_8 = 8;
	public static final int CAR_ORDER_STATUS_9 = 9;
	public static final int CAR_ORDER_STATUS_10 = 10;
	public static final int CAR_ORDER_STATUS_11 = 11;
	public static final int CAR_ORDER_STATUS_12 = 12;
	
	@JSONField (name="OrderId")  
	public String OrderId = "";  // 订单ID
	@JSONField (name="OrderStatus")  
	public int OrderStatus;  // 订单状态
	@JSONField (name="CreateTime")  
	public String CreateTime = "";  // 创单时间
	@JSONField (name="PassengerName")  
	public String PassengerName = "";  // 坐车人
	@JSONField (name="Time")  
	public String Time = "";  // 用车时间
	@JSONField (name="Destination")  
	public String Destination = "";  // 目的地
	@JSONField (name="StartAddress")
	public String StartAddress = "";	//起始地
	/**
	 * The JSON key is OrderTotalMoney while the Java field is Price; the annotation carries the
	 * binding, so renaming the field is harmless but changing the key string breaks it.
	 */
	@JSONField (name="OrderTotalMoney")  
	public String Price = "";  // 价格
	@JSONField (name="CarUseType")  
	public int CarUseType;  //用车类型
	
	@JSONField (name="ServeStartTime")  
	public String ServeStartTime = "";  //服务开始时间
	@JSONField (name="ServeEndTime")  
	public String ServeEndTime = "";  //服务结束时间

	

	
	/**
	 * Resolves the label through a switch over the constants, with no default branch. Any code
	 * outside 1 to 12, including 0 or a negative number, matches no case and returns the empty
	 * string, never null. For example, getStatus(8) returns the label for a finished service that
	 * is still waiting on its deposit refund.
	 */
	public static String getStatus(int OrderStatus){
		String ret = "";
		switch (OrderStatus) {
		case CAR_ORDER_STATUS_1:
			ret = "创单成功，等待支付";
			break;
		case CAR_ORDER_STATUS_2:
			ret = "支付成功，等待确认";
			break;
		case CAR_ORDER_STATUS_3:
			ret = "无司机响应，取消订单，等待退款";
			break;
		case CAR_ORDER_STATUS_4:
			ret = "无司机响应，退款完成，交易结束";
			break;
		case CAR_ORDER_STATUS_5:
			ret = "司机确认";
			break;
		case CAR_ORDER_STATUS_6:
			ret = "司机到达";
			break;
		case CAR_ORDER_STATUS_7:
			ret = "服务开始";
			break;
		case CAR_ORDER_STATUS_8:
			ret = "服务完成，待退押金";
			break;
		case CAR_ORDER_STATUS_9:
			ret = "服务完成，交易结束";
			break;
		case CAR_ORDER_STATUS_10:
			ret = "取消订单，等待退款";
			break;
		case CAR_ORDER_STATUS_11:
			ret = "退款成功，交易结束";
			break;
		case CAR_ORDER_STATUS_12:
			ret = "取消订单，交易结束";
			break;
		}
		return ret;
	}
}
