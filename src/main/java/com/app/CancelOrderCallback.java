package com.app;

/**
 * 按接口类型取得网关接口的实现
 */
public interface CancelOrderCallback {
	<T> T getService(Class<T> api);
}
