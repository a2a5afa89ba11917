/*
 * Holds one process-wide flag that LogState checks and sets before starting the batch log upload
 * service.
 */
package com.na517.log.state;

/**
 * 日志上传服务是否在运行
 */
public final class UploadState {

	public static boolean uploading = false;

	private UploadState() {
	}
}
