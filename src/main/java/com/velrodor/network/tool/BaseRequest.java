/*
 * POST request that sends a prepared parameter string to a service name under a switchable root
 * URL and unwraps the server's envelope. parseNetworkResponse decodes the body with the header
 * charset, Base64-decodes it, reads the UTF-8 text as MBaseResponse, and either returns its d
 * payload or turns err_msg into an Error. deliverResponse then passes a successful payload to the
 * listener.
 */
package com.velrodor.network.tool;

import com.alibaba.fastjson.JSON;
import com.velrodor.activity.business.IAlipay;
import com.velrodor.bean.response.MBaseResponse;
import com.velrodor.network.UrlPath;
import com.velrodor.network.core.Error;
import com.velrodor.network.core.HttpHeaderParser;
import com.velrodor.network.core.NetworkResponse;
import com.velrodor.network.core.Request;
import com.velrodor.network.core.Response;
import com.velrodor.util.sign.Base64Utils;

import java.io.UnsupportedEncodingException;

public class BaseRequest extends Request<String> {

	public static final int BASE_TIMEOUT_DEFAULT = 50000;
	
	/**
	 * Read when each request is constructed, so setROOTURL only affects requests created after it
	 * runs; being static, it is shared by all requests.
	 */
	private static String ROOT_URL = UrlPath.URL_IN_TEST;

	private Response.Listener<String> mListener;
	private String mParam;
	
	//mIAlipay != null，证明是 支付接口调用，其他情况下传入null
	private IAlipay mIAlipay = null;

	/**
	 * 
	 * @param param			请求参数
	 * @param serviceName	接口url
	 * @param mListener		成功回调
	 * @param errorListener	失败回调
	 */
	public BaseRequest(String param, String serviceName, Response.Listener<String> mListener, Response.ErrorListener errorListener) {
		super(1, ROOT_URL + serviceName, errorListener); // 1 = POST
		this.mListener = mListener;
		this.mParam = param;
	}
	
	/**
	 * 
	 * @param param			请求参数
	 * @param serviceName	接口url
	 * @param mListener		成功回调
	 * @param errorListener	失败回调
	 * @param iAlipay		IAlipay -- 内含有一个sdk返回结果的 签名和签名方式  -- 在网络请求返回后  ，还需要继续使用
	 */
	public BaseRequest(String param, String serviceName, Response.Listener<String> mListener, Response.ErrorListener errorListener, IAlipay iAlipay) {
		super(1, ROOT_URL + serviceName, errorListener); // 1 = POST
		this.mListener = mListener;
		this.mParam = param;
		// Kept so parseNetworkResponse can hand the signature back after a successful reply; the
		// four-argument constructor leaves it null.
		mIAlipay = iAlipay;
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		MBaseResponse baseResult;

		try {
			// The body is first read as text using the charset HttpHeaderParser finds in the
			// headers, because it holds Base64 text that must be decoded before JSON parsing.
			String result = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			byte[] temp = Base64Utils.decode(result);
			String resast = new String(temp, "utf-8");
			baseResult = JSON.parseObject(resast, MBaseResponse.class);

		} catch (UnsupportedEncodingException e) {
			// On an unsupported charset the envelope falls back to an empty MBaseResponse whose
			// fields are all null.
			baseResult = new MBaseResponse();
			e.printStackTrace();
		}
		
		// Only the exact string "1" in r counts as success; any other value becomes an Error
		// carrying err_msg.
		if(baseResult.r.equals("1")) {  // 请求网络成功
			/* 若存在 外部的 IAlipay 对象（一般指是 调起sdk的各个接口），那么则赋值，因为余额支付在传入密码后，可以直接支付成功，则没有传入  IAlipay */
			if(mIAlipay != null) {
				// Requests built without an IAlipay skip this hand-over of sign and sign_type.
				mIAlipay.setPayData(baseResult.sign, baseResult.sign_type);
			};
			
			// Returns only the d payload string, with cache metadata derived from the response
			// headers.
			return Response.success(baseResult.d, HttpHeaderParser.parseCacheHeaders(response));
		}else {
			// 服务器返回错误
			Error error =  new Error(baseResult.err_msg);
			return Response.error(error);
		}
	}

	@Override
	protected void deliverResponse(String response) {
		// Passes the d payload unchanged to the success listener given at construction.
		mListener.onResponse(response);
	}

	@Override
	protected String getParams() {
		// The body is the caller's parameter string exactly as given; no encoding is applied here.
		return mParam;
	}
	
	/**
	 * 通过 NetworkRequest 发起的请求，统一设置URL，根路径替换成 开发环境或 正式环境 url
	 */
	public static void setROOTURL(String ROOTURL) {
		ROOT_URL = ROOTURL;
	}

}
