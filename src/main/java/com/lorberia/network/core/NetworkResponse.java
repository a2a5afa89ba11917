/*
 * Holder for one HTTP result: status code, raw body, headers and whether the server answered 304.
 */
package com.lorberia.network.core;

import java.util.Collections;
import java.util.Map;

/**
 * 网络请求返回的数据
 */
public class NetworkResponse {
    public final int statusCode;
    public final byte[] data;
    public final Map<String, String> headers;
    public final boolean notModified;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers, boolean notModified) {
        this.statusCode = statusCode;
        // Null for a 304 response.
        this.data = data;
        this.headers = headers;
        this.notModified = notModified;
    }

    /**
     * Shortcut for a 200 with no headers and notModified false.
     */
    public NetworkResponse(byte[] data) {
        this(200, data, Collections.<String, String>emptyMap(), false);
    }
}
