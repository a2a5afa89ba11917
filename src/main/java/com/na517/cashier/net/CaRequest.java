/*
 * Carries one request's action, parameters and callback through CaStringRequest's task and
 * handler.
 */
package com.na517.cashier.net;

public class CaRequest {
    /**
     * 请求类型（接口）
     */
	public String action;
	/**
	 * 请求参数
	 */
	public String param;
	/**
	 * 请求内容，根据action规则进行指定
	 */
	public String content;
	/**
	 * 请求结果回调
	 */
	public CaResponseCallback callback;
}
