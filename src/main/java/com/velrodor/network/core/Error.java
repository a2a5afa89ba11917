/*
 * Checked exception for request failures that can carry the NetworkResponse that caused it. Inside
 * this package the name Error means this class, not java.lang.Error.
 */
package com.velrodor.network.core;

/**
 * 网络请求错误基类
 */
@SuppressWarnings("serial")
public class Error extends Exception {
    /**
     * Set only by the NetworkResponse constructor and null otherwise.
     */
    public final NetworkResponse networkResponse;

    public Error() {
        networkResponse = null;
    }

    public Error(NetworkResponse response) {
        networkResponse = response;
    }

    public Error(String exceptionMessage) {
        super(exceptionMessage);
        networkResponse = null;
    }

    public Error(Throwable cause) {
        super(cause);
        networkResponse = null;
    }
}
