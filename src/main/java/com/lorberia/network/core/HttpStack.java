package com.lorberia.network.core;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;

/**  http请求 执行和相应返回数据 */
public interface HttpStack {
    /**
     * 执行一个提交request,同时一个订购响应request的数据
     * 需要添加的额外的headers .models including ETag and Cache-Control
     * @return HttpResponse
     */
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
        throws IOException;
}
