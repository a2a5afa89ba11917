/*
 * Creates one shared HttpClient when the class loads. It has 30-second connect and read timeouts
 * and a pooled connection manager, so several requests can run at the same time on one client.
 */
package com.na517.pay.request;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 余额支付与收银台接口共用的 HttpClient
 */
public class HttpClientProvider {

	/**
	 * Created once at class load; every caller shares this instance.
	 */
	public static HttpClient httpClient = create();

	private static HttpClient create() {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, 30000);
		HttpConnectionParams.setSoTimeout(params, 30000);
		// 收银台与钱包的请求可能同时进行，用连接池
		return new DefaultHttpClient(new PoolingClientConnectionManager(), params);
	}
}
