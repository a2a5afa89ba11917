/*
 * Unchecked exception that exposes its code as a public final field.
 */
package com.download.http;

/**
 * 接口调用失败：服务端状态码（或本地错误码）及提示
 */
public class RpcException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public final int code;

	public RpcException(int code, String msg) {
		super(msg);
		this.code = code;
	}
}
