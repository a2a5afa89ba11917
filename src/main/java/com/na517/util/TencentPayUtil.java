/*
 * Keeps one payment SDK API object in the static mApi. init builds it from the configured app id
 * passed through Na517Crypt.decrypt and registers that id. isWXEnable and sendTencentPay call init
 * only while mApi is null, so the Context from the first call is the one the object keeps.
 */
package com.na517.util;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.na517.Na517App;
import com.na517.util.crypt.Na517Crypt;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付：注册应用，检查微信是否可用，按下单返回的参数发起支付
 */
public class TencentPayUtil {
	private static IWXAPI mApi;

	public static void init(Context context) {
		String appId = Na517Crypt.decrypt(Na517App.mConfigInfo.tencentAppId);
		mApi = WXAPIFactory.createWXAPI(context, appId);
		mApi.registerApp(appId);
	}

	public static boolean isWXEnable(Context context) {
		if (mApi == null) {
			init(context);
		}
		return mApi.isWXAppInstalled();
	}

	/** obj: 服务端返回的支付参数 */
	public static void sendTencentPay(JSONObject obj, Context context) {
		if (mApi == null) {
			init(context);
		}
		PayReq req = new PayReq();
		// Fields are read by their lower-case keys from the server response. A missing key leaves
		// that field null, and the request is still sent.
		req.appId = obj.getString("appid");
		req.partnerId = obj.getString("partnerid");
		req.prepayId = obj.getString("prepayid");
		req.nonceStr = obj.getString("noncestr");
		req.timeStamp = obj.getString("timestamp");
		req.packageValue = obj.getString("package");
		req.sign = obj.getString("sign");
		mApi.sendReq(req);
	}
}
