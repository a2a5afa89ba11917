package com.velrodor.network.core;

/**
 * An interface for performing requests.
 */
public interface Network {
    /**
     * Performs the specified request.
     * 
     * @param request
     *            Request to process
     * @return A {@link NetworkResponse} with data and caching metadata; will
     *         never be null
     * @throws Error
     *             on errors
     */
    public NetworkResponse performRequest(Request<?> request) throws Error;
}
