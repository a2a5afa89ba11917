package com.lorberia.network.core;

/** 发送request的接口 */
public interface Network {
    /**
     * 同步请求  同步 阻塞
     * @return {@link NetworkResponse} ,不能是 null.
     * @throws Error 在发生错误时执行，
     */
    public NetworkResponse performRequest(Request<?> request) throws Error;
}
