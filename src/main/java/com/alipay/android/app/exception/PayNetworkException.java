/*
 * Network failure in the pay flow, such as PayExecutor's HTTP errors.
 */
package com.alipay.android.app.exception;

/**
 * 支付流程异常：网络异常
 */
@SuppressWarnings("serial")
public class PayNetworkException extends PayException {

	public PayNetworkException(String message) {
		super(message);
	}
}
