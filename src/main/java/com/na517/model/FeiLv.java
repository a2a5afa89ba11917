package com.na517.model;

public class FeiLv {
	/**
	 * id=-1 prompt = "常用"<br/>
	 * id=-2 prompt = "全部"<br/>
	 * else "TicketPayWay"
	 */
	public String PayTypeName;
	/**
	 * PayTypeId is a string, so the -1 and -2 ids noted above are compared as text.
	 */
	public String PayTypeId;
	public double Commission; // 返点｜佣金
	public String PayMostMoney; // 支付上限
}
