/*
 * Mutable holder passed from PayHelper.request to PayRequestTask and the error handler: the
 * service action, the JSON parameter text and the callback.
 */
package com.na517.pay.request;

public class RequestParams {
	
	public String action;
	public AccountCallback callback;
	public String params;

}
