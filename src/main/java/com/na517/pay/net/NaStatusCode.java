/*
 * Error codes that NaStringRequest sends as Message.what; its handler maps them to localized
 * callback messages.
 */
package com.na517.pay.net;

/**
 * 请求状态码
 */
public class NaStatusCode {

	public static final int NETWORK_NOT_CONNECTED = 1001;
	public static final int NETWORK_TIME_OUT = 1002;
	public static final int NETWORK_RESPONSE_ERROR = 1003;
	public static final int DATA_PARSE_ERROE = 1004;//返回的数据有误
	public static final int PARAM_ERROR = 1005;//参数错误

}
