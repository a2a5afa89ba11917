/*
 * Base checked exception of the pay flow, whose message is either a string or a class's simple
 * name.
 */
package com.alipay.android.app.exception;

/**
 * 支付流程中的异常
 */
@SuppressWarnings("serial")
public class PayException extends Exception {

	public PayException(String message) {
		super(message);
	}

	/**
	 * A null class gives a null message.
	 */
	public PayException(Class<?> cause) {
		super(cause == null ? null : cause.getSimpleName());
	}
}
