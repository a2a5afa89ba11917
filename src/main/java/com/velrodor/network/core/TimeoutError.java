/*
 * Error subtype signalling a timed-out request; it carries no response and no cause.
 */
package com.velrodor.network.core;

@SuppressWarnings("serial")
public class TimeoutError extends Error {
	public TimeoutError() {
		super();
	}
}
