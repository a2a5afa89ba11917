package com.download.trans;

/**
 * Lifecycle hooks for a request: start, success with its response, failure with a code, progress
 * rate and cancellation.
 */
public interface TransportCallback {
	void onPreExecute(Request request);
	void onPostExecute(Request request, Response response);
	void onFailed(Request request, int errorCode, String msg);
	void onProgressUpdate(Request request, double rate);
	void onCancelled(Request request);
}
