/*
 * Keeps one lazily created fixed pool of three threads shared by downloads; init replaces a
 * missing or shut-down pool, while executor() only fills in a null one.
 */
package com.app;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求与下载共用的线程池
 */
public class CoreSetup {
	private static ExecutorService executor;

	public static synchronized void init(Context context) {
		if (executor == null || executor.isShutdown()) {
			executor = Executors.newFixedThreadPool(3);
		}
	}

	static synchronized ExecutorService executor() {
		if (executor == null) {
			executor = Executors.newFixedThreadPool(3);
		}
		return executor;
	}
}
