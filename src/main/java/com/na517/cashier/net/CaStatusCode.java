/*
 * Codes that CaStringRequest posts as Message.what; its handler turns them into error text for
 * CaResponseCallback.onError.
 */
package com.na517.cashier.net;

public class CaStatusCode {
	public static final int NETWORK_NOT_CONNECTED = 1001;		  //当前无可用网络
	public static final int NETWORK_TIME_OUT = 1002;			  //网络连接超时
	public static final int NETWORK_RESPONSE_ERROR = 1003;		  //服务器响应消息异常
	public static final int DATA_PARSE_ERROE = 1004;				//响应结果解析失败
	public static final int PARAM_ERROR = 1005;				//请求参数错误
}
