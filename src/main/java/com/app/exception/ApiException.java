/*
 * Unchecked exception that carries a numeric code with its message; NetworkService uses code 9 for
 * failed requests.
 */
package com.app.exception;

/**
 * 网关接口返回失败（resultStatus不是1000）或应答无法解析
 */
@SuppressWarnings("serial")
public class ApiException extends RuntimeException {
	private final int code;

	public ApiException(int code, String message) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
