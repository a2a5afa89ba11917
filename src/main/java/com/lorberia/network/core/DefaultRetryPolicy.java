/*
 * Counts retries and grows the timeout on each one, rethrowing the given error once the count
 * passes the maximum.
 */
package com.lorberia.network.core;

/**
 * 默认重试策略
 */
public class DefaultRetryPolicy implements RetryPolicy {
    private int mCurrentTimeoutMs;
    private int mCurrentRetryCount;
    private final int mMaxNumRetries;
    private final float mBackoffMultiplier;

    public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        mCurrentTimeoutMs = initialTimeoutMs;
        mMaxNumRetries = maxNumRetries;
        mBackoffMultiplier = backoffMultiplier;
    }

    @Override
    public int getCurrentTimeout() {
        return mCurrentTimeoutMs;
    }

    @Override
    public int getCurrentRetryCount() {
        return mCurrentRetryCount;
    }

    @Override
    public void retry(Error error) throws Error {
        mCurrentRetryCount++;
        // The timeout grows by timeout × multiplier: 2500 ms with 1f becomes 5000 ms, then 10000
        // ms.
        mCurrentTimeoutMs += (int) (mCurrentTimeoutMs * mBackoffMultiplier);
        // With maxNumRetries 1, the first call returns and allows one more attempt; the second
        // call throws.
        if (mCurrentRetryCount > mMaxNumRetries) {
            throw error;
        }
    }
}
