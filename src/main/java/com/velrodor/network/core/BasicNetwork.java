/*
 * Runs a request through the HttpStack and turns the reply into a NetworkResponse, looping until
 * it gets a 2xx or 304 reply or an Error escapes. Timeouts and 401/403 replies call the request's
 * retry policy, which either lets the loop try again or throws. Other failures end the loop at
 * once with NoConnectionError or ServerError.
 */
package com.velrodor.network.core;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.util.EntityUtils;

/**
 * 通过HttpStack执行请求，按重试策略重试
 */
public class BasicNetwork implements Network {
    protected final HttpStack mHttpStack;

    public BasicNetwork(HttpStack httpStack) {
        mHttpStack = httpStack;
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws Error {
        while (true) {
            byte[] data = null;
            // 响应头名不区分大小写
            Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
            int statusCode = 0;
            try {
                HttpResponse httpResponse = mHttpStack.performRequest(request, new HashMap<String, String>());
                statusCode = httpResponse.getStatusLine().getStatusCode();
                for (Header header : httpResponse.getAllHeaders()) {
                    headers.put(header.getName(), header.getValue());
                }
                if (statusCode == HttpStatus.SC_NOT_MODIFIED) {
                    // A 304 reply carries no body, so data is null and notModified is true.
                    return new NetworkResponse(statusCode, null, headers, true);
                }
                data = httpResponse.getEntity() != null ? EntityUtils.toByteArray(httpResponse.getEntity()) : new byte[0];
                if (statusCode < 200 || statusCode > 299) {
                    // A non-2xx reply is sent to the IOException handler below, with its status
                    // code and body already captured.
                    throw new IOException();
                }
                return new NetworkResponse(statusCode, data, headers, false);
            } catch (SocketTimeoutException e) {
                request.getRetryPolicy().retry(new TimeoutError());
            } catch (ConnectTimeoutException e) {
                request.getRetryPolicy().retry(new TimeoutError());
            } catch (IOException e) {
                // A status of 0 means the failure happened before any status line was read.
                if (statusCode == 0) {
                    throw new NoConnectionError(e);
                }
                NetworkResponse networkResponse = new NetworkResponse(statusCode, data, headers, false);
                if (statusCode == HttpStatus.SC_UNAUTHORIZED || statusCode == HttpStatus.SC_FORBIDDEN) {
                    // If the policy allows another try, the while loop repeats the request;
                    // otherwise the policy's throw ends the method.
                    request.getRetryPolicy().retry(new Error(networkResponse));
                } else {
                    throw new ServerError(networkResponse);
                }
            }
        }
    }
}
