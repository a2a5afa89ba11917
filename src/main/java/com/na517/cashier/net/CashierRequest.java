package com.na517.cashier.net;

/**
 * @desc 网络请求类
 *
 */
public class CashierRequest {

	/**
	 * Filled by CashierHelper.request. On the no-network path only callback is set.
	 */
	public String action; // 请求的行为
	public String params; // 请求的参数
	public RequestCallback callback; // 回调方法
	
}
