/*
 * Service names for the payment backend plus three root addresses; BaseRequest concatenates its
 * current root with one of these names to form each request URL. Some names share a value:
 * QUERY_RULE and QUERY_CHANGERULE, and QUERY_ORDERDETAIL and ORDER_QUERY, each resolve to the same
 * endpoint.
 */
package com.velrodor.network;

public final class UrlPath {

	/**
	 * One of three roots that BaseRequest.setROOTURL can install; BaseRequest starts from
	 * URL_IN_TEST until that setter is called.
	 */
	public static final String URL_OUT_OK = "https://pay.cashier.example/AppPaySdkService.ashx/"; // 正式接口地址
	public static final String URL_OUT_TEST = "http://paytest.cashier.example/AppPaySdkService.ashx/"; // 新接口测试地址
	public static final String URL_IN_TEST = "http://127.0.0.1:3444/AppPaySdkService.ashx/";	// 新接口内网测试地址
	
	/***** 供应接口 *****/
	/** 查询机票订单 */
	public static final String QUERY_ORDERDETAIL = "order_query";

	/** 查询我的订单列表 */
	public static final String ORDER_QUERY_LIST = "order_query_list";

	/** 查询退票详情 */
	public static final String QUERY_REFUNDDETAIL = "order_refunddetail";

	/** 查询改签详情 */
	public static final String QUERY_RESCHEDULEDETAIL = "order_changeticketdetail";

	/** 退票 */
	public static final String REFUND_ORDER = "gnjp_refund_apply";

	/** 改签 */
	public static final String QUERY_CHANGEFLIGHT = "query_changeflight";

	/** 改签申请 */
	public static final String GNJP_CHANGETICKET_APPLY = "gnjp_changeticket_apply";

	/** 查询退票原因 */
	public static final String QUERY_REFUNDTICKET_REASON = "query_refundticket_reason";
	/** 查询退票规则 */
	public static final String QUERY_RULE = "query_changerule";
	/** 查询改签原因 */
	public static final String QUERY_CHANGETIKET_REASON = "query_changeticket_reason";

	/** 查询改签规则 */
	public static final String QUERY_CHANGERULE = "query_changerule";

	public static final String CONFIRM_SMS_CODE = "verify_sms_code"; // 短信验证码验证
	public static final String MODIFY_PAY_PWD = "modify_pay_pwd"; // 修改支付密码
	
	
	
	/** 新钱包接口 */
	public static final String GET_BALANCE_INFO = "get_balance_info"; // 查询余额接口
	public static final String GET_SMS_CODE = "get_sms_code"; // 获取短信验证码接口
	public static final String WALLET_CONFIRM_PAY = "confirm_pay"; // 校验支付密码接口
	public static final String ADVANCE_PAY = "advance_pay"; // 预支付接口
	public static final String OPEN_ACOUNT = "open_account_info"; // 开启现金账户接口
	public static final String ORDER_QUERY = "order_query"; // 统一查询查询订单状态
}
