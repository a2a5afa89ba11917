package com.velrodor.network.core;

/**
 * NetworkRequest.start calls onLoading before queueing, then onSuccess with the payload or
 * onError.
 */
public interface ResponseCallback {
	
	public void onSuccess(String response);
	
	public void onError(Error error);
	
	public void onLoading();

}
