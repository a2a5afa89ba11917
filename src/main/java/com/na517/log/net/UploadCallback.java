/*
 * Receives the outcome of one LogUploader.upload call: the raw reply on success, nothing on
 * failure.
 */
package com.na517.log.net;

/**
 * 日志上传结果
 */
public interface UploadCallback {

	void onError();

	void onSuccess(String result);
}
