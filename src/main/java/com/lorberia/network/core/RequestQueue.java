/*
 * Runs requests on a fixed thread pool and posts their results to the main thread. For each
 * request, a worker checks the cancel flag, serves an unexpired cache entry if one parses, and
 * otherwise calls the Network, parses the reply, stores the parsed cache entry and delivers it.
 * start must run before add, because add uses the executor that start creates.
 */
package com.lorberia.network.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 请求队列：先查缓存，再走网络，结果在主线程分发
 */
public class RequestQueue {
    private final Cache mCache;
    private final Network mNetwork;
    private final int mThreadPoolSize;
    /**
     * Posts through a main-looper Handler, so listeners run on the UI thread whichever thread
     * produced the result.
     */
    private final ResponseDelivery mDelivery;
    private ExecutorService mExecutor;

    public RequestQueue(Cache cache, Network network, int threadPoolSize) {
        mCache = cache;
        mNetwork = network;
        mThreadPoolSize = threadPoolSize;
        final Handler handler = new Handler(Looper.getMainLooper());
        mDelivery = new ResponseDelivery() {
            @Override
            public void postResponse(Request<?> request, Response<?> response) {
                postResponse(request, response, null);
            }

            @Override
            public void postResponse(final Request<?> request, final Response<?> response, final Runnable runnable) {
                handler.post(new Runnable() {
                    @SuppressWarnings({"unchecked", "rawtypes"})
                    @Override
                    public void run() {
                        // Checked again at delivery, so cancelling during the network call still
                        // suppresses the callbacks.
                        if (request.isCanceled()) {
                            return;
                        }
                        if (response.isSuccess()) {
                            ((Request) request).deliverResponse(response.result);
                        } else {
                            request.deliverError(response.error);
                        }
                        // The optional follow-up runs after the listener has been called.
                        if (runnable != null) {
                            runnable.run();
                        }
                    }
                });
            }

            @Override
            public void postError(Request<?> request, Error error) {
                postResponse(request, Response.error(error));
            }
        };
    }

    public void start() {
        // Calling start again shuts the old pool down first; tasks already queued there still run.
        stop();
        mExecutor = Executors.newFixedThreadPool(mThreadPoolSize);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Queued as the first task; on a one-thread pool it finishes before any added
                // request.
                mCache.initialize();
            }
        });
    }

    public void stop() {
        if (mExecutor != null) {
            mExecutor.shutdown();
        }
    }

    public <T> Request<T> add(final Request<T> request) {
        // Requires start() first; before that, mExecutor is null.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                perform(request);
            }
        });
        // Returned so the caller can keep it and cancel it later.
        return request;
    }

    private void perform(Request<?> request) {
        if (request.isCanceled()) {
            return;
        }
        if (request.shouldCache()) {
            Cache.Entry entry = mCache.get(request.getCacheKey());
            // Only unexpired entries are served; otherwise the request goes to the network, and a
            // fresh entry from the parsed response replaces the old one.
            if (entry != null && !entry.isExpired()) {
                Response<?> cachedResponse = null;
                try {
                    // The cached body is replayed as a 200 with its stored headers.
                    cachedResponse = request.parseNetworkResponse(
                            new NetworkResponse(200, entry.data, entry.responseHeaders, false));
                } catch (RuntimeException e) {
                    // 缓存数据无法解析，改走网络并覆盖该缓存
                    cachedResponse = null;
                }
                // A null parse result also falls through to the network.
                if (cachedResponse != null) {
                    mDelivery.postResponse(request, cachedResponse);
                    return;
                }
            }
        }
        try {
            // Network retries happen inside this call, on the same worker thread.
            NetworkResponse networkResponse = mNetwork.performRequest(request);
            Response<?> response = request.parseNetworkResponse(networkResponse);
            if (request.shouldCache() && response.cacheEntry != null) {
                mCache.put(request.getCacheKey(), response.cacheEntry);
            }
            mDelivery.postResponse(request, response);
        } catch (Error error) {
            mDelivery.postError(request, error);
        } catch (Exception e) {
            // Any other exception, such as a RuntimeException from parsing, is wrapped so the
            // error listener still hears of it.
            mDelivery.postError(request, new Error(e));
        }
    }
}
