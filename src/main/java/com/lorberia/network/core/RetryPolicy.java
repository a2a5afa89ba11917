package com.lorberia.network.core;

/** Retry接口、超时、退避 */
public interface RetryPolicy {
    /** 返回该request的当前timeout (for logging). */
    public int getCurrentTimeout();

    /** 返回该request当前的重试时间数(for logging) */
    public int getCurrentRetryCount();

    /**
     * 准备下一个重试 
     * @param error
     */
    public void retry(Error error) throws Error;
}
