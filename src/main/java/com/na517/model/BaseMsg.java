/*
 * Base model for messages. The constants 1 to 9 name the categories that notifyMsgType, read from
 * NotifyMsgType, is compared against. FlightChangeMsg extends it with fields of its own.
 */
package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 所有消息模型的基类
 */
public class BaseMsg implements Serializable{
    
	private static final long serialVersionUID = 1L;
	
	/**
	 * Category codes run from 1 to 9 with no gaps; compare notifyMsgType against these names
	 * rather than against bare numbers.
	 */
	public static final int MSG_OTHER = 1; //其他
	public static final int MSG_SYSTEM = 2; //通告
	public static final int MSG_TICKET = 3; //机票
	public static final int MSG_FLIGHT_CHANGE = 4; //航变
	public static final int MSG_REFUND = 5;//退票
	public static final int TRAIN_MSG_TICKET = 6; //火车票
	public static final int TRAIN_REFUND_TICKET = 7;//火车票退票
	public static final int INSURANCE_REFUND_MSG_TICKET = 8;//保险退款
	public static final int MSG_APP = 9; // 机票秒杀APP推荐

	/**
	 * Has no JSONField annotation, so fastjson binds it by its own name id, while the other fields
	 * use the server keys.
	 */
	public int id;
	/**
	 * 消息标识
	 */
    @JSONField(name = "NotifyID")
	public String notifyID;
	/**
	 * 消息类型
	 */
    @JSONField(name = "NotifyMsgType")
    public int notifyMsgType;
    /**
     * 标题
     */
    @JSONField(name = "MsgTitle")
    public String title;
    /**
     * 内容
     */
    @JSONField(name = "MsgDesc")
    public String msgDesc;
    /**
     * 时间
     */
    @JSONField(name = "Time")
    public String time;
}
