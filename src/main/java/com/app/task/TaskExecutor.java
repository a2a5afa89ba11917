/*
 * Submits a NetTask and returns a Future that yields its NetResult.
 */
package com.app.task;

import java.util.concurrent.Future;

public interface   TaskExecutor {
	 public Future<NetResult> submit(NetTask netTask);
}
