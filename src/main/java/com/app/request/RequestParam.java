/*
 * Pairs a parameter key with its value for subclasses to serialize into a request.
 */
package com.app.request;

public abstract class RequestParam implements ParamSerializer {
	protected String key;
	protected Object value;

	public RequestParam(String key, Object value) {
		this.key = key;
		this.value = value;
	}
}
