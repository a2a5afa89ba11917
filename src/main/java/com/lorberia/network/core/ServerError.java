/*
 * Error subtype built either from a NetworkResponse passed to the superclass or with no details.
 */
package com.lorberia.network.core;

@SuppressWarnings("serial")
public class ServerError extends Error {
    public ServerError(NetworkResponse response) {
        super(response);
    }

    public ServerError() {
        super();
    }
}
