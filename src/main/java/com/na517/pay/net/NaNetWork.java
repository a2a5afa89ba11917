/*
 * Sends one encrypted, signed request to the payment service and returns the verified plain JSON
 * reply. getJSONParam wraps the caller's JSON as business_para next to service and v, and signs
 * it. sendRequest RSA-encrypts and Base64-encodes that envelope and posts it. It then
 * Base64-decodes and RSA-decrypts the reply and checks its sign through verifySignResult. Both
 * signing paths share sortByLetter and SIGN_TYPE, so request and reply signatures are joined the
 * same way, except that request values first pass through urlEncodeToLower. networkConnected is a
 * separate check that NaStringRequest makes before it starts a task.
 */
package com.na517.pay.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.pay.crypto.Base64Decoder;
import com.na517.pay.crypto.RsaCipher;
import com.na517.pay.request.HttpClientProvider;
import com.na517.util.crypt.MD5;
import com.na517.util.LogUtils;
import com.na517.util.PackageUtils;
import com.na517.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

public class NaNetWork {
	/**
	 * Both getJSONParam and verifySignResult append this suffix to the joined key=value text
	 * before hashing, so the two sides must agree on it.
	 */
	private static String SIGN_TYPE = "MD5";

	/**
	 * 发送请求
	 * 
	 * @param context
	 * @param param
	 *            请求参数串
	 * @param action
	 * @param url
	 * @return 验签失败时返回"1"
	 * @throws Exception
	 */
	public static String sendRequest(Context context, String param, String action, String url) throws Exception {

		HttpPost httpPost = new HttpPost(url);

		String httpResult = "";

		// 先加密
		String encryptData = Base64Decoder.encodeBase64(RsaCipher.encrypt(getJSONParam(param, action).toJSONString().getBytes("UTF-8")));

		// The POST body is the Base64 text itself, not form fields or JSON.
		StringEntity entity = new StringEntity(encryptData);
		httpPost.setEntity(entity);

		// I/O failures propagate as IOException, and NaStringRequest reports those as a timeout.
		HttpResponse response = HttpClientProvider.httpClient.execute(httpPost);

		LogUtils.i("FJ", "Na param:  " + param);
		int statuscode = response.getStatusLine().getStatusCode();

		// Any status other than 200, or a 200 without a body, aborts the post and returns the
		// empty string the method started with.
		if (statuscode == 200) {
			HttpEntity resEntity = response.getEntity();
			if (resEntity != null) {
				httpResult = EntityUtils.toString(resEntity);
				// 解密
				httpResult = new String(RsaCipher.decrypt(Base64Decoder.decodeBase64(httpResult)), "UTF-8");
				LogUtils.i("FJ", "na httpResult " + httpResult);
				// 验签
				if (!verifySignResult(httpResult)) {
					// NaStringRequest treats this as a signature failure. A reply that passes
					// verification was parsed as a JSON object, so it is never the bare string 1.
					httpResult = "1";
				} else {
					LogUtils.i("FJ", "na httpResult:  " + httpResult);
				}

			} else {
				if (httpPost != null) {
					httpPost.abort();
				}
			}
		} else {
			httpPost.abort();
		}

		return httpResult;
	}

	/*
	 * 验证sing接口返回结果
	 */
	private static boolean verifySignResult(String httpResult) throws UnsupportedEncodingException {
		// Rebuilds the signature from business_para and compares it with the reply's sign field,
		// which is not itself part of the signed data.
		JSONObject resultObj = JSON.parseObject(httpResult);
		String signValue = resultObj.getString("sign");
		JSONObject buinessJson = resultObj.getJSONObject("business_para");
		if (buinessJson != null) {
			Set<String> keyDatas = buinessJson.keySet();
			ArrayList<String> mKeyList = new ArrayList<String>();
			for (String key : keyDatas) {
				mKeyList.add(key);
			}
			String[] arrStrings = new String[mKeyList.size()];
			mKeyList.toArray(arrStrings);
			// This is the same ordering the request side uses, so both paths join keys
			// identically.
			sortByLetter(arrStrings);

			int size = arrStrings.length;
			StringBuffer signData = new StringBuffer();
			for (int i = 0; i < size; i++) {
				// Unlike the request, values are joined raw, without URL encoding. For example,
				// business_para {"b":"2","a":"1"} gives a=1&b=2MD5 before hashing.
				String value = arrStrings[i] + "=" + buinessJson.getString(arrStrings[i]);
				if (i != size - 1) {
					signData.append(value + "&");
				} else {
					signData.append(value);
				}
			}
			signData.append(SIGN_TYPE);

			String signResult = MD5.GetMD5Code(new String(signData.toString().getBytes(), "UTF-8"));
			// A missing sign field makes this comparison false rather than throwing.
			return signResult.equals(signValue);
		} else {
			// Without business_para, the expected sign is the MD5 of SIGN_TYPE alone.
			String data = MD5.GetMD5Code(SIGN_TYPE);
			return signValue.equals(data);
		}
	}

	/**
	 * 加签
	 * 
	 * @param param
	 * @param action
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	private static JSONObject getJSONParam(String param, String action) throws UnsupportedEncodingException {
		// Builds the envelope {service, v, business_para, sign}. Only the business_para keys feed
		// the sign, so service and v are not covered by it.
		JSONObject paramObj = new JSONObject();
		// Malformed JSON here throws fastjson's JSONException, which NaStringRequest maps to
		// PARAM_ERROR.
		JSONObject dataJson = JSON.parseObject(param);
		paramObj.put("service", action);
		paramObj.put("v", PackageUtils.getVersionCode());
		Set<String> keyDatas = dataJson.keySet();
		ArrayList<String> mKeyList = new ArrayList<String>();
		for (String key : keyDatas) {
			mKeyList.add(key);
		}
		String[] arrStrings = new String[mKeyList.size()];
		mKeyList.toArray(arrStrings);

		// 字典排序
		sortByLetter(arrStrings);

		paramObj.put("business_para", dataJson);
		int size = arrStrings.length;
		StringBuffer signData = new StringBuffer();
		for (int i = 0; i < size; i++) {
			// Values pass through urlEncodeToLower before joining, while business_para itself
			// still carries the raw values.
			String value = arrStrings[i] + "=" + StringUtils.urlEncodeToLower(dataJson.getString(arrStrings[i]), "UTF-8");
			if (i != size - 1) {
				signData.append(value + "&");
			} else {
				signData.append(value);
			}
		}

		signData.append(SIGN_TYPE);
		LogUtils.e("TTTTTT", signData.toString());

		// The hash covers the joined pairs plus SIGN_TYPE; for keys b=2 and a=1 it is the MD5 of
		// a=1&b=2MD5.
		paramObj.put("sign", MD5.GetMD5Code(new String(signData.toString().getBytes(), "UTF-8")));
		return paramObj;
	}

	/**
	 * 根据字母排序
	 * 
	 * @param arrStrings
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static void sortByLetter(String[] arrStrings) {
		// Uses locale-aware English collation rather than the code-point order of
		// String.compareTo, and both signing paths rely on this same ordering.
		Comparator comparator = Collator.getInstance(Locale.ENGLISH);
		Arrays.sort(arrStrings, comparator);
	}

	public static boolean networkConnected(Context context) {
		ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = conn.getActiveNetworkInfo();
		// Returns false when there is no active network or it is not yet connected.
		return net != null && net.isConnected();
	}
}
