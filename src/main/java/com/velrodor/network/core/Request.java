/*
 * Base for a network request with result type T. It holds the method, URL, retry policy, cache
 * settings and cancel flag, and turns getParams into a UTF-8 body. Subclasses parse a
 * NetworkResponse into a Response on a worker thread and receive the result in deliverResponse,
 * which RequestQueue calls on the main thread. Errors go to the optional listener.
 */
package com.velrodor.network.core;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

/**
 * 网络请求基类，子类解析返回数据并分发结果
 */
public abstract class Request<T> {
    private static final String DEFAULT_PARAMS_ENCODING = "UTF-8";

    private final int mMethod;
    private final String mUrl;
    private final Response.ErrorListener mErrorListener;
    /**
     * Caching is on unless turned off.
     */
    private boolean mShouldCache = true;
    private String mCacheKey;
    private boolean mCanceled;
    private RetryPolicy mRetryPolicy;

    public Request(int method, String url, Response.ErrorListener listener) {
        mMethod = method;
        mUrl = url;
        mErrorListener = listener;
        // The default policy has a 2500 ms timeout, one retry and a multiplier of 1, so there are
        // at most two attempts.
        setRetryPolicy(new DefaultRetryPolicy(2500, 1, 1f));
    }

    public int getMethod() {
        return mMethod;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setRetryPolicy(RetryPolicy retryPolicy) {
        mRetryPolicy = retryPolicy;
    }

    public RetryPolicy getRetryPolicy() {
        return mRetryPolicy;
    }

    public int getTimeoutMs() {
        // This value changes as retries happen, since the policy grows its timeout on each one.
        return mRetryPolicy.getCurrentTimeout();
    }

    public void setShouldCache(boolean shouldCache) {
        mShouldCache = shouldCache;
    }

    public boolean shouldCache() {
        return mShouldCache;
    }

    public void setCacheKey(String cacheKey) {
        mCacheKey = cacheKey;
    }

    public String getCacheKey() {
        // Falls back to the URL when no key was set.
        return mCacheKey != null ? mCacheKey : mUrl;
    }

    public void cancel() {
        // RequestQueue checks this before running and again before delivery; a request already on
        // the wire still runs.
        mCanceled = true;
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }

    /**
     * 请求体内容，null时不发送请求体
     */
    protected String getParams() {
        return null;
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=" + DEFAULT_PARAMS_ENCODING;
    }

    public byte[] getBody() {
        String params = getParams();
        if (params == null) {
            // Null means HttpClientStack sends no entity.
            return null;
        }
        try {
            return params.getBytes(DEFAULT_PARAMS_ENCODING);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported by Java, so this is not expected to run.
            throw new RuntimeException(e);
        }
    }

    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    protected abstract void deliverResponse(T response);

    public void deliverError(Error error) {
        if (mErrorListener != null) {
            mErrorListener.onErrorResponse(error);
        }
    }
}
