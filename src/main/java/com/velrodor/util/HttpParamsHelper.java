/*
 * Wraps business data in a request envelope with version "1.0", the action name, a 14-digit local
 * timestamp, the prepay info, an RSA signature and the signature type. The envelope is then
 * serialized to JSON with fastjson and Base64-encoded.
 */
package com.velrodor.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velrodor.bean.request.MRequsetBase;
import com.velrodor.util.sign.Base64Utils;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 组装收银台请求报文：接口名、时间、预支付信息、业务数据及其签名，JSON后Base64
 */
public class HttpParamsHelper<T> {

	private static final String VERSION = "1.0";

	public String createHttpParamsString(T data, JSONObject prepayInfo, String action) {
		MRequsetBase base = new MRequsetBase();
		base.setV(VERSION);
		base.setA(action);
		base.setAt(new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()));
		base.setPrepayinfo(prepayInfo);
		base.setD(data);
		// The signature is computed from data only, not from the other envelope fields.
		base.setSign(new SignUtils<T>().signMode(data));
		base.setSigntype("RSA");
		try {
			return Base64Utils.encode(JSON.toJSONString(base).getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported by Java, so this is not expected to run.
			return "";
		}
	}
}
