package com.download.trans;

/**
 * Runs a Request and returns its Response directly rather than as a Future.
 */
public interface CommonTransport {
	Response execute(Request request);
}
