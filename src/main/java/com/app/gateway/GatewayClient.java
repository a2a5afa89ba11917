/*
 * Sends one gateway call at a time from its own single thread. The task's form parameters are
 * URL-encoded as UTF-8 and POSTed to its URL. The whole reply body comes back through the Future
 * as a NetResult marked UTF-8.
 */
package com.app.gateway;

import android.content.Context;

import com.app.NetworkService;
import com.app.task.NetResult;
import com.app.task.NetTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.http.client.entity.UrlEncodedFormEntity;

/**
 * 向网关POST表单（operationType、id、requestData），返回应答正文
 */
public class GatewayClient {
	private ExecutorService executor = Executors.newSingleThreadExecutor();

	public GatewayClient(Context context) {
	}

	/**
	 * Holds the raw body bytes; NetworkService decodes them itself with UTF-8.
	 */
	private static class GatewayResult extends NetResult {
		GatewayResult(byte[] body) {
			data = body;
			setEncoding("UTF-8");
		}
	}

	public Future<NetResult> send(final NetTask task) {
		return executor.submit(new Callable<NetResult>() {
			@Override
			public NetResult call() throws Exception {
				// Only RpcTask is accepted; any other NetTask fails with ClassCastException, which
				// surfaces through the Future.
				NetworkService.RpcTask rpc = (NetworkService.RpcTask) task;
				HttpURLConnection conn = (HttpURLConnection) new URL(rpc.url).openConnection();
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(30000);
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				try {
					OutputStream out = conn.getOutputStream();
					try {
						new UrlEncodedFormEntity(rpc.params, "UTF-8").writeTo(out);
					} finally {
						out.close();
					}
					// For an error status of 400 or above, getInputStream throws, so the caller
					// gets an IOException instead of a body.
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					try {
						byte[] buf = new byte[4096];
						int n;
						while ((n = in.read(buf)) > 0) {
							body.write(buf, 0, n);
						}
					} finally {
						in.close();
					}
					return new GatewayResult(body.toByteArray());
				} finally {
					// This runs on failure as well, so the connection is released on every path.
					conn.disconnect();
				}
			}
		});
	}

	/**
	 * Calls already queued still run, but later sends are rejected by the executor.
	 */
	public void close() {
		executor.shutdown();
	}
}
