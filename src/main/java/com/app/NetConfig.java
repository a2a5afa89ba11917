/*
 * Gives NetworkService its gateway URL and a TaskExecutor for each call.
 */
package com.app;

import com.app.task.TaskExecutor;

/**
 * 网关地址与执行请求的方式
 */
public interface NetConfig {
	String getUrl();

	TaskExecutor createExecutor();
}
