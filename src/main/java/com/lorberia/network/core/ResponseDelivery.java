package com.lorberia.network.core;

/**
 *接口相应和 Errors via handlers  
 *{@link Request} back to the original thread?
 * 
 */
public interface ResponseDelivery {
    /** 请求解析response post 处理Errors */
    public void postResponse(Request<?> request, Response<?> response);

    public void postResponse(Request<?> request, Response<?> response, Runnable runnable);

    /** post error from parsing the {@link Response}. */
    public void postError(Request<?> request, Error error);
}
