package com.velrodor.network.core;

/**
 * Indicates that there was an error with the response.
 * 
 */
public class ServerError extends Error {
	public ServerError(NetworkResponse response) {
		super(response);
	}

	public ServerError() {
		super();
	}
}
