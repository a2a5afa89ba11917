/*
 * Network error subtype for a missing connection, with an optional cause passed straight to
 * NetworkError.
 */
package com.velrodor.network.core;

@SuppressWarnings("serial")
public class NoConnectionError extends NetworkError {
    public NoConnectionError() {
        super();
    }

    public NoConnectionError(Throwable reason) {
        super(reason);
    }
    
}
