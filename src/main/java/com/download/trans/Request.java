package com.download.trans;

/**
 * Base request that holds a transport callback and a cancel flag; cancel() only sets the flag,
 * which isCanceled() then reports.
 */
public abstract class Request {
	protected TransportCallback mCallback;
	
	private boolean cancel = false;
	
	public TransportCallback getCallback() {
		return mCallback;
	}
	
	public void setTransportCallback(TransportCallback callback) {
		mCallback = callback;
	}

	public void cancel() {
		cancel = true;
	}

	public boolean isCanceled() {
		return cancel;
	}
}
