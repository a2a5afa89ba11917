/*
 * Holds one request's action, parameters and callback so it can be resent.
 */
package com.na517.net;

public class RequestInfo {
	public String params;
	public String action;
	public RequestCallback callback;
	public  String json;
}
