/*
 * Sends action-named POST requests through one shared Apache HTTP client and returns the decoded
 * response text. postRequest builds a JSON envelope with buildRequestBody, Base64-encodes it, and
 * posts it to the configured base URL plus the action. It then reverses the response encoding:
 * decrypt, Base64-decode, read as UTF-8. The static initializer builds the client once; setTimeout
 * changes it in place, so every later request on any thread sees the new value.
 */
package com.na517.net;

import android.annotation.SuppressLint;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.Na517App;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;
import com.na517.util.PhoneUtils;
import com.na517.util.PackageUtils;
import com.na517.util.crypt.Base64Encoder;
import com.na517.util.crypt.DecipherUtil;
import com.na517.util.crypt.PasswordCrypt;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

/**
 * 网络请求工具类
 */
@SuppressLint("NewApi")
public class NetUtil {
	private static HttpClient httpClient;
	/**
	 * In milliseconds. It is declared before the static block, so createHttpClient reads 40000
	 * rather than 0.
	 */
	private static int timeout = 40 * 1000;

	static {
		httpClient = createHttpClient();
	}

	public static String postRequest(Context context, String params, String action)
			throws IOException, JSONException {
		// The 2-second value stays on the shared client for every later request of any action
		// until setTimeout is called with a different value.
		if ("GetBackMealRules".equalsIgnoreCase(action)) {
			setTimeout(2000);
		}
		HttpPost httpPost = null;
		try {
			ConfigUtils.judgeConfigObjStatus(context);
			httpPost = new HttpPost(Na517App.mConfigInfo.urlPath + action);
			LogUtils.i("NetworkUtils", httpPost.getURI().toString());

			JSONObject query = buildRequestBody(context, params, action);
			// The JSON text is turned into bytes with the platform default charset,
			// Base64-encoded, and sent as a UTF-8 string entity.
			String queryBase64 = new String(Base64Encoder.encode(query
					.toString().getBytes()));
			httpPost.setEntity(new StringEntity(queryBase64, "UTF-8"));

			LogUtils.e("HttpDebug", "action:" + action);
			HttpResponse response = httpClient.execute(httpPost);
			LogUtils.e("HttpDebug", "timeout:" + timeout);
			// Any status other than 200 aborts the request and returns null. A 200 response with
			// no entity, or one where decryption returns null, also returns null.
			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity resEntity = response.getEntity();
				String result = null;
				if (resEntity != null) {
					// The body is read as UTF-8 and then re-encoded as ISO-8859-1 bytes, which
					// maps each char below 256 to a single byte, before decryption.
					byte[] cryptByte = DecipherUtil.decrypt(EntityUtils.toString(
							resEntity, "UTF-8").getBytes("ISO-8859-1"));
					if (cryptByte != null) {
						// The decrypted bytes are read as ISO-8859-1 to get the Base64 text, and
						// the decoded bytes of that text are read as the UTF-8 result.
						String cryptString = new String(cryptByte, "ISO-8859-1");

						String resultBase64 = new String(
								Base64Encoder.decode(cryptString), "UTF-8");
						result = resultBase64;
						LogUtils.d("LOGTIME",action+"--请求网络结束解析时间： " + System.currentTimeMillis());
						LogUtils.i("NetworkUtils", "action: " + action + "---result:" + result);
						if (action.equals("UOnline")){
							LogUtils.i("HttpDebug", "action: " + action + "---result:" + result);
						}
					}
				}

				return result;
			} else if (httpPost != null) {
				httpPost.abort();
				return null;
			}
			return null;
		} catch (UnsupportedEncodingException e) {
			if (httpPost != null) {
				httpPost.abort();
			}
			throw e;
		} catch (ParseException e) {
			if (httpPost != null) {
				httpPost.abort();
			}
			throw e;
		} catch (IOException e) {
			if (httpPost != null) {
				httpPost.abort();
			}
			throw e;
		}
	}

	private static HttpClient createHttpClient() {
		BasicHttpParams params = new BasicHttpParams();

		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, "UTF-8");

		HttpProtocolParams.setUseExpectContinue(params, false);
		HttpProtocolParams
				.setUserAgent(
						params,
						"Mozilla/5.0(Linux;U;Android 2.2.1;en-us;Nexus One Build.FRG83) AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");
		// The connect, socket-read and connection-pool wait timeouts all start at the current
		// timeout value.
		HttpConnectionParams.setConnectionTimeout(params, timeout);
		HttpConnectionParams.setSoTimeout(params, timeout);
		ConnManagerParams.setTimeout(params, timeout);

		// Only plain http on port 80 is registered here; registerHttpsScheme adds https on port
		// 443 after the client exists.
		SchemeRegistry schReg = new SchemeRegistry();
		schReg.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));

		ThreadSafeClientConnManager conMgr = new ThreadSafeClientConnManager(
				params, schReg);
		DefaultHttpClient httpClient = new DefaultHttpClient(conMgr, params);
		// Zero retries: a failed request is never resent by the client. Retry happens in
		// StringRequest's task handler.
		httpClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(0, false));
		registerHttpsScheme(httpClient);

		return httpClient;
	}

	public static void setTimeout(int timeout) {
		// Equal values skip the update. Only the connect and read timeouts change; the pool-wait
		// timeout keeps its value from creation.
		if (NetUtil.timeout != timeout) {
			NetUtil.timeout = timeout;
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, timeout);
			httpClient.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, timeout);
		}
	}

	private static void registerHttpsScheme(HttpClient httpclient) {
		HostnameSocketFactory hostnameSocketFactory = new HostnameSocketFactory();
		httpclient.getConnectionManager().getSchemeRegistry()
				.register(new Scheme("https", hostnameSocketFactory, 443));
	}

	/**
	 * 判断网络是否已连接
	 */
	public static boolean isNetworkAvailable(Context context) {
		return PhoneUtils.isNetworkConnected();
	}


	/**
	 * Wraps the parsed params in an envelope with these keys: m is the device ID, t the token, a
	 * the action, s the signature, v the version name, at a fixed 1, d the params object itself,
	 * and u the user name, added only when logged in.
	 */
	private static JSONObject buildRequestBody(Context context,String params, String action) {

		JSONObject param = JSON.parseObject(params);
		JSONObject body = new JSONObject();
		// The signature covers only the serialized params plus the current UUID, not the other
		// envelope fields.
		String originParams = param.toString() + ";UUID=" + StringRequest.mUuid;
		String sign = PasswordCrypt
				.encrypt( originParams);
		body.put("m", Na517App.getInstance().getUniqueDeviceID());
		// UPostLog requests send "" as the token; every other action sends the stored token.
		if(action.equals("UPostLog")||action=="UPostLog"){
			body.put("t", "");
		}else {
			body.put("t", ConfigUtils.getToken(Na517App.getInstance()));
		}

		body.put("a", action);
		body.put("s", sign);
		body.put("v", "" + PackageUtils.getVersionName());
		body.put("at", 1);
		body.put("d", param);
		if (ConfigUtils.isUserLogin(context)) {
			body.put("u", ConfigUtils.getUserName(context));
		}
		LogUtils.e("NetworkUtils", "timeout:" + timeout);
		LogUtils.e("NetworkUtils", "uuid:" + StringRequest.mUuid);
		LogUtils.i("NetworkUtils", "sign:"
				+ PasswordCrypt.encrypt( originParams));
		LogUtils.i("NetworkUtils", "param:" + body.toString());
		return body;
	}
}
