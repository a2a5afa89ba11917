/*
 * Runs submitted Runnables one at a time, in submission order, on a single thread carrying the
 * given name.
 */
package com.app;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 按提交顺序在一个命名线程上逐个执行任务
 */
public class SerialExecutor {
	private final ExecutorService executor;

	public SerialExecutor(final String name) {
		executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, name);
				// As a daemon thread, it does not keep the JVM alive while tasks are still queued.
				t.setDaemon(true);
				return t;
			}
		});
	}

	public void execute(Runnable task) {
		executor.execute(task);
	}
}
