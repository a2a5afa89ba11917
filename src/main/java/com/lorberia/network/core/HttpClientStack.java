/*
 * Turns a Request into an Apache HttpClient call. Method 1 becomes a POST with the request body,
 * and any other value becomes a GET. Headers and timeouts are then set before the client executes
 * it.
 */
package com.lorberia.network.core;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 基于HttpClient的请求执行
 */
public class HttpClientStack implements HttpStack {
    protected final HttpClient mClient;

    public HttpClientStack(HttpClient client) {
        mClient = client;
    }

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException {
        HttpUriRequest httpRequest;
        // Only method code 1 selects POST; any other code, including 0, sends a GET.
        if (request.getMethod() == 1) {
            HttpPost post = new HttpPost(request.getUrl());
            byte[] body = request.getBody();
            // A null body, which is what getParams returning null gives, sends a POST with no
            // entity.
            if (body != null) {
                ByteArrayEntity entity = new ByteArrayEntity(body);
                entity.setContentType(request.getBodyContentType());
                post.setEntity(entity);
            }
            httpRequest = post;
        } else {
            httpRequest = new HttpGet(request.getUrl());
        }
        for (Map.Entry<String, String> header : additionalHeaders.entrySet()) {
            httpRequest.setHeader(header.getKey(), header.getValue());
        }
        // Request headers are set after the extra ones, and setHeader replaces, so on a shared
        // name the request's value wins.
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            httpRequest.setHeader(header.getKey(), header.getValue());
        }
        HttpParams httpParams = httpRequest.getParams();
        // The connect timeout is fixed at 5000 ms. The read timeout follows the retry policy and
        // grows on each retry, for example 2500 ms then 5000 ms.
        HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
        HttpConnectionParams.setSoTimeout(httpParams, request.getTimeoutMs());
        return mClient.execute(httpRequest);
    }
}
