package com.lorberia.network;

/**
 * 
 * 接口的请求地址类
 *
 */
public final class UrlPath {

	// 出票
	public static final String APP_PREPAY = "app_prepay";
	// 退票
	public static final String REFUND_ORDER = "gnjp_refund_apply";
	// 改签申请
	public static final String GNJP_CHANGETICKET_APPLY = "gnjp_changeticket_apply";
	// 订单详情：QUERY_ORDERDETAIL
	public static final String QUERY_ORDERDETAIL = "order_query";
	// 订单列表
	public static final String ORDER_QUERY_LIST = "order_query_list";
	// 锁仓后订单查询
	public static final String ORDER_QUERY = "order_query";
	// 改签航班
	public static final String QUERY_CHANGEFLIGHT = "query_changeflight";
	// 撤销改签申请
	public static final String CANCEL_CHANGEAPPLY = "cancel_changeapply";
	// 改签原因
	public static final String QUERY_CHANGETIKET_REASON = "query_changeticket_reason";
	// 退票原因
	public static final String QUERY_REFUNDTICKET_REASON = "query_refundticket_reason";
	// 退票详情
	public static final String QUERY_REFUNDDETAIL = "order_refunddetail";
	// 改价详情
	public static final String QUERY_RESCHEDULEDETAIL = "order_changeticketdetail";
	// 改期规则
	public static final String QUERY_RULE = "query_changerule";

	// 改签规则1
	public static final String QUERY_CHANGERULE = "query_changerule";
}
