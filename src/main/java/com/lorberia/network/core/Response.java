/*
 * Holds the outcome of one parsed request: either a result with its cache entry or an Error, never
 * both, because the two private constructors can only be reached through success and error.
 * Listener and ErrorListener are the callbacks that receive each kind of outcome.
 */
package com.lorberia.network.core;

/**
 * 封装一个解析响应后返回从服务器的数据
 * 
 */
public class Response<T> {

    /** 回调 error or response */
    public interface Listener<T> {
        /** 成功调用 */
        public void onResponse(T response);
    }

    /** 回调error */
    public interface ErrorListener {
        /**
         * 执行回调，dueError是error的详细
         */
        public void onErrorResponse(Error error);
    }

    /** 创建succeeded Response */
    public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
        return new Response<T>(result, cacheEntry);
    }

    /** 相应出错 */
    public static <T> Response<T> error(Error error) {
        return new Response<T>(error);
    }

    /** 解析response */
    public final T result;

    /** 需要cach response（用于缓存response） */
    public final Cache.Entry cacheEntry;

    /** 详细的error */
    public final Error error;

    /** 是否这个response只是用于cache */
    public boolean intermediate = false;


    /**
     * True whenever error is null, so success(null, entry) still counts as a success.
     */
    public boolean isSuccess() {
        return error == null;
    }


    private Response(T result, Cache.Entry cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = null;
    }

    private Response(Error error) {
        this.result = null;
        this.cacheEntry = null;
        this.error = error;
    }
}
