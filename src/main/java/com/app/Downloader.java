/*
 * Streams a URL to a local file on the shared CoreSetup pool, driving a fresh NetTask's callback
 * through start, progress and then complete, error or cancel. Constructing a Downloader makes sure
 * the pool exists.
 */
package com.app;

import android.content.Context;

import com.app.task.NetResult;
import com.app.task.NetTask;
import com.app.task.TaskCallback;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Future;

/**
 * 把一个地址下载到本地文件，经TaskCallback报告开始、进度、完成、失败、取消
 */
public class Downloader {

	public Downloader(Context context) {
		CoreSetup.init(context);
	}

	/**
	 * Returns the pool's Future; cancelling it with interruption is noticed by the read loop after
	 * the next read and reported as a cancel.
	 */
	public Future<?> download(final String url, final String path, Object headers, final TaskCallback callback) {
		final NetTask task = new NetTask() {
		};
		task.setCallback(callback);
		return CoreSetup.executor().submit(new Runnable() {
			@Override
			public void run() {
				callback.onStart(task);
				HttpURLConnection conn = null;
				InputStream in = null;
				FileOutputStream out = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(30000);
					// Any status other than 200, including other 2xx codes, is reported as an
					// error with that code and message.
					if (conn.getResponseCode() != 200) {
						callback.onError(task, conn.getResponseCode(), conn.getResponseMessage());
						return;
					}
					// This is -1 when the server sends no length, and then no progress is reported
					// at all.
					long total = conn.getContentLength();
					in = conn.getInputStream();
					out = new FileOutputStream(path);
					byte[] buf = new byte[8192];
					long done = 0;
					int n;
					while ((n = in.read(buf)) > 0) {
						if (task.isCancelled() || Thread.currentThread().isInterrupted()) {
							out.close();
							in.close();
							callback.onCancel(task);
							return;
						}
						out.write(buf, 0, n);
						done += n;
						// With total 16384 and done 8192, the reported progress is 0.5.
						if (total > 0) {
							callback.onProgress(task, (double) done / total);
						}
					}
					out.close();
					in.close();
					callback.onComplete(task, new NetResult());
				} catch (Exception e) {
					// Failures such as a bad URL or a timeout report code -1, and whatever was
					// already written stays at path.
					callback.onError(task, -1, e.getMessage());
				} finally {
					if (out != null) {
						try {
							out.close();
						} catch (Exception ignored) {
						}
					}
					if (in != null) {
						try {
							in.close();
						} catch (Exception ignored) {
						}
					}
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		});
	}
}
