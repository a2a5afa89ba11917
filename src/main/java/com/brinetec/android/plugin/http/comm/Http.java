package com.brinetec.android.plugin.http.comm;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.brinetec.android.plugin.pub.PluginData;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Builds a new client for every send; only the cookie store carries over between calls on the same
 * instance. Timeouts are in seconds.
 */
public class Http {

	private String url;// 路径
	private String type = TYPE_POST;// GET，POST或UPLOAD
	private String encoding = "UTF-8";// UTF-8/GBK
	private int connectTimeout = 10;// 秒
	/**
	 * 4 * 30 = 120 seconds, used unless setSoTimeout is called.
	 */
	private int soTimeout = 4 * 30;// 秒
	private List httpParams;// 普通参数集
	private Map fileParams;// 文件参数集
	private Map bytesParams;// 流参数集
	private CookieStore cookieStore;// cookie
	private String sessionId;
	private int statusCode;// http状态
	private String userAgent;

	public static final String TYPE_GET = "get";
	public static final String TYPE_POST = "post";
	public static final String TYPE_UPLOAD = "upload";

	public Http() {}

	public Http(String url) {
		this.url = url;
	}
	
	/**
	 * Returns the body only for status 200, otherwise null; getStatusCode() gives the actual code.
	 */
	private String comm(HttpUriRequest httpUriRequest) throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException {
		String responseStr = null;

		DefaultHttpClient httpClient = getDefaultHttpClient();
		try {
		// Reuses cookies from a previous call so the server session continues.
		if (cookieStore != null) {
			httpClient.setCookieStore(cookieStore);
		}
		
		HttpResponse httpResponse = httpClient.execute(httpUriRequest);

		// get cookie
		cookieStore = httpClient.getCookieStore();
		if (cookieStore != null) {
			List<Cookie> cookies = cookieStore.getCookies();
			if (!cookies.isEmpty()) {
				for (Cookie cookie : cookies) {
					// Only a JSESSIONID cookie whose domain text appears in url is taken. The
					// first match is copied into PluginData for use by other requests.
					if ("JSESSIONID".equalsIgnoreCase(cookie.getName()) 
							&& url.contains(cookie.getDomain())
							) {
						sessionId = cookie.getValue();
						PluginData.setSessionId(sessionId);
						break;
					}
				}
			}
		}

		// get status code
		statusCode = httpResponse.getStatusLine().getStatusCode();
		// get response string
		if (statusCode == HttpStatus.SC_OK) {
			HttpEntity entity = httpResponse.getEntity();
			responseStr = EntityUtils.toString(entity, encoding);
		} else if (httpResponse.getEntity() != null) {
			httpResponse.getEntity().consumeContent();
		}

		return responseStr;
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}
	
	/**
	 * The key store is created empty by loading it with null. Certificate handling is left to
	 * SSLSocketFactoryEx.
	 */
	private DefaultHttpClient getDefaultHttpClient() throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException {
		KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
		trustStore.load(null, null);

		SSLSocketFactory sf = new SSLSocketFactoryEx(trustStore);
		sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

		HttpParams params = new BasicHttpParams();
		// Seconds become milliseconds, e.g. 10 -> 10000 and 60 -> 60000.
		HttpConnectionParams.setConnectionTimeout(params, connectTimeout * 1000);
		HttpConnectionParams.setSoTimeout(params, soTimeout * 1000);
		HttpConnectionParams.setSocketBufferSize(params, 8192);
		HttpClientParams.setRedirecting(params, true);
		if (userAgent != null) {
			HttpProtocolParams.setUserAgent(params, userAgent);
		}
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, encoding);

		SchemeRegistry schemeRegistry = new SchemeRegistry();
		// Default ports apply only when the URL gives none.
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", sf, 443));

		ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, schemeRegistry);

		return new DefaultHttpClient(ccm, params);
	}

	public String get() throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException {
		HttpGet httpGet = new HttpGet(url);
		return comm(httpGet);
	}

	public Map getBytesParams() {
		return bytesParams;
	}

	public int getConnectTimeout() {
		return connectTimeout;
	}
	
	public CookieStore getCookieStore() {
		return cookieStore;
	}
	
	public String getEncoding() {
		return encoding;
	}

	public Map getFileParams() {
		return fileParams;
	}

	public List getHttpParams() {
		return httpParams;
	}

	public String getSessionId() {
		return sessionId;
	}
	
	public int getSoTimeout() {
		return soTimeout;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public String getUserAgent() {
		return userAgent;
	}

	/**
	 * Sends httpParams as a url-encoded form in the chosen encoding.
	 */
	public String post() throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException {
		HttpPost httpPost = new HttpPost(url);
		UrlEncodedFormEntity httpEntity = new UrlEncodedFormEntity(httpParams != null ? httpParams : new ArrayList(), encoding);
		httpPost.setEntity(httpEntity);
		return comm(httpPost);
	}
	
	public String send() throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException {
		// Case-insensitive match. Any other type, including null, falls back to GET.
		if (TYPE_POST.equalsIgnoreCase(type)) {
			return post();
		} else if (TYPE_UPLOAD.equalsIgnoreCase(type)) {
			return upload();
		} else {
			return get();
		}
	}
	
	public void setBytesParams(Map bytesParams) {
		this.bytesParams = bytesParams;
	}

	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	public void setCookieStore(CookieStore cookieStore) {
		this.cookieStore = cookieStore;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public void setFileParams(Map fileParams) {
		this.fileParams = fileParams;
	}

	public void setHttpParams(List httpParams) {
		this.httpParams = httpParams;
	}
	
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setSoTimeout(int soTimeout) {
		this.soTimeout = soTimeout;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	/**
	 * Copies the captured session id into the WebView cookie jar for url. Before any response has
	 * set sessionId, the value written is the text "null".
	 */
	public void syncCookie(Context context) {
		CookieSyncManager.createInstance(context);
		
		CookieManager cookieManager = CookieManager.getInstance();
		String cookieString = "JSESSIONID=" + sessionId;
		cookieManager.setCookie(url, cookieString);
		CookieSyncManager.getInstance().sync();
	}

	/**
	 * Parts are added in a fixed order: plain values, then files, then byte bodies. Within each
	 * map, the order follows HashMap iteration.
	 */
	public String upload() throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException {
		HttpPost httpPost = new HttpPost(url);
        MultipartEntity mpEntity = new MultipartEntity();

		if (httpParams != null && !httpParams.isEmpty()) {
	        Iterator iter = httpParams.iterator();
	        while (iter.hasNext()) {
	        	NameValuePair entry = (NameValuePair) iter.next();
		        // Text parts use the same charset as form posts.
		        StringBody stringBody = new StringBody(entry.getValue(), Charset.forName(encoding));
		        mpEntity.addPart(entry.getName(), stringBody);
	        }
		}

		if (fileParams != null && !fileParams.isEmpty()) {
	        Set keySet = fileParams.keySet();
	        Iterator iter = keySet.iterator();
	
	        while (iter.hasNext()) {
	        	Object key = iter.next();
                FileBody file = new FileBody((File) fileParams.get(key));
                mpEntity.addPart((String) key, file);
	        }
		}

		if (bytesParams != null && !bytesParams.isEmpty()) {
	        Set keySet = bytesParams.keySet();
	        Iterator iter = keySet.iterator();
	
	        while (iter.hasNext()) {
	        	Object key = iter.next();
	        	ContentBody bytes = (ContentBody) bytesParams.get(key);
	            mpEntity.addPart((String) key, bytes);
	        }
		}

		httpPost.setEntity(mpEntity);

        return comm(httpPost);
	}
}
