/*
 * Error subtype with the same three ways to build it: empty, from a cause, or from a response.
 */
package com.velrodor.network.core;

/**
 * 网络错误
 */
@SuppressWarnings("serial")
public class NetworkError extends Error {
    public NetworkError() {
        super();
    }

    public NetworkError(Throwable cause) {
        super(cause);
    }

    public NetworkError(NetworkResponse networkResponse) {
        super(networkResponse);
    }
}
