/*
 * PayException subtype for a pay flow stopped by the user.
 */
package com.alipay.android.app.exception;

/**
 * 支付流程异常：用户中止
 */
@SuppressWarnings("serial")
public class PayAbortException extends PayException {

	public PayAbortException(String message) {
		super(message);
	}
}
