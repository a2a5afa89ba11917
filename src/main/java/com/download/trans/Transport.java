package com.download.trans;

import java.util.concurrent.Future;

/**
 * Runs a Request asynchronously, returning a Future that yields its Response.
 */
public interface Transport {
	Future<Response> execute(Request request);
}
