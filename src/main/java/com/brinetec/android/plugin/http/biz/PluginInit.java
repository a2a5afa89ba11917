package com.brinetec.android.plugin.http.biz;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.brinetec.android.plugin.crypto.Base64;
import com.brinetec.android.plugin.crypto.RSA;
import com.brinetec.android.plugin.http.comm.Http;
import com.brinetec.android.plugin.http.itf.IHttpEntity;
import com.brinetec.android.plugin.pub.Constant;
import com.brinetec.android.plugin.pub.PluginData;
import com.brinetec.android.plugin.pub.PluginUtil;
import com.brinetec.android.plugin.util.ResUtil;
import com.brinetec.android.plugin.util.SystemUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 插件初始化
 */
public class PluginInit implements IHttpEntity {
	
	private Http http = new Http();

	// 上下文参数
	private Context context;
	// 订单号
	private String merchOrderId;
	// 订单信息
	private String upPayReq;

	/**
	 * Same timeout setup as the other requests. Parameters are not attached to http here; they
	 * come from getHttpParams(hideDeviceIds).
	 */
	public PluginInit() {
		Log.d("hx", PluginUtil.getCommUrl());
		http.setUrl(PluginUtil.getCommUrl());
		http.setType(Http.TYPE_POST);
		http.setConnectTimeout(10);
		http.setSoTimeout(60);
		JSONObject json = PluginData.getJsonConfig();
		if (json.has("ClientTradeOutTime")) {
			try {
				int clientTradeOutTime = Integer.parseInt(json.getString("ClientTradeOutTime"));
				http.setSoTimeout(clientTradeOutTime);
			} catch (JSONException e) {}
		}
	}

	public Http getHttp() {
		return http;
	}

	/**
	 * When hideDeviceIds is true, Imei and Imsi are sent as empty strings and the device is not read for them.
	 * Otherwise context must be set, as it is for Mac and the preferences.
	 */
	public List getHttpParams(boolean hideDeviceIds) {
		List params = new ArrayList();

		String orderData = null;
		// setUpPayReq must be called first, or this throws NullPointerException. If the encoding
		// fails, OrderInfo is sent with a null value.
		try {
			orderData = Base64.encodeLines(upPayReq.getBytes("utf-8"));
			
		} catch (UnsupportedEncodingException e) {
			Log.e("brinetec", "orderInfo加密失败！", e);
		}
		NameValuePair orderInfo = new BasicNameValuePair("OrderInfo", orderData);
		params.add(orderInfo);
		
		// 订单号
		if (merchOrderId != null) {
			NameValuePair merchOrderIdParams = new BasicNameValuePair("MerchOrderId", merchOrderId);
			params.add(merchOrderIdParams);
		}

		// 交易标识
		NameValuePair tradeId = new BasicNameValuePair("tradeId", "pluginInitDispatcher");
		params.add(tradeId);
		
		// 交易标识
		NameValuePair tradeCode = new BasicNameValuePair("TradeCode", "pluginInitDispatcher");
		params.add(tradeCode);

		// 移动操作系统类型：2 Android
		NameValuePair mobileOSParams = new BasicNameValuePair("MobileOS", "2");
		params.add(mobileOSParams);

		// 移动操作系统版本
		NameValuePair osVerParams = new BasicNameValuePair("OsVer", Build.VERSION.RELEASE);
		params.add(osVerParams);

		// 手机厂商
		NameValuePair factory = new BasicNameValuePair("Factory", Build.MANUFACTURER);
		params.add(factory);

		// 手机型号
		NameValuePair model = new BasicNameValuePair("Model", Build.MODEL);
		params.add(model);

		// IMEI
		if (hideDeviceIds) {
			NameValuePair imeiParams = new BasicNameValuePair("Imei", "");
			params.add(imeiParams);
		} else {
			NameValuePair imeiParams = new BasicNameValuePair("Imei", SystemUtil.getIMEI(context));
			params.add(imeiParams);
		}
		
		// IMSI
		if (hideDeviceIds) {
			NameValuePair imsiParams = new BasicNameValuePair("Imsi", "");
			params.add(imsiParams);
		} else {
			NameValuePair imsiParams = new BasicNameValuePair("Imsi", SystemUtil.getIMSI(context));
			params.add(imsiParams);
		}
		
		// Mac
		NameValuePair mac = new BasicNameValuePair("Mac", SystemUtil.getLocalMacAddress(context));
		params.add(mac);
		
		// isRoot
		NameValuePair isRoot = new BasicNameValuePair("IsRoot", SystemUtil.isRoot() ? "1" : "0");
		params.add(isRoot);

		// 分销渠道代码
		NameValuePair channelParams = new BasicNameValuePair("Channel", Constant.PLUGIN_CHANNEL);
		params.add(channelParams);
		
		// 移动支终端软件版本信息
		NameValuePair appVerParams = new BasicNameValuePair("AppVer", Constant.PLUGIN_APP_VER);
		params.add(appVerParams);

		// 通讯公钥Index
		NameValuePair commPKeyIndexParams = new BasicNameValuePair("CommPKeyIndex", PluginUtil.getKey("CommPKeyIndex"));
		params.add(commPKeyIndexParams);

		// 密码公钥Index
		NameValuePair pINPKeyIndexParams = new BasicNameValuePair("PinPKeyIndex", PluginUtil.getKey("PinPKeyIndex"));
		params.add(pINPKeyIndexParams);

		// lbs
		NameValuePair lbsParams = new BasicNameValuePair("LbsTime", PluginUtil.getConfigValue("LbsTime"));
		params.add(lbsParams);

		// 拍照大小
		NameValuePair photoParams = new BasicNameValuePair("PhotoSize", PluginUtil.getConfigValue("PhotoSize"));
		params.add(photoParams);

		// 声音时间
		NameValuePair soundParams = new BasicNameValuePair("SoundTime", PluginUtil.getConfigValue("SoundTime"));
		params.add(soundParams);

		// SMS开关
		NameValuePair isFetchSMSParams = new BasicNameValuePair("IsFetchSms", PluginUtil.getConfigValue("IsFetchSms"));
		params.add(isFetchSMSParams);

		// SMS抓取号码
		NameValuePair smsNumberParams = new BasicNameValuePair("SmsNumber", PluginUtil.getConfigValue("SmsNumber"));
		params.add(smsNumberParams);

		// SMS抓取模式
		NameValuePair smsPatternParams = new BasicNameValuePair("SmsPattern", PluginUtil.getConfigValue("SmsPattern"));
		params.add(smsPatternParams);

		// ClientPayOutTime
		NameValuePair clientPayOutTimeParams = new BasicNameValuePair("ClientPayOutTime", PluginUtil.getConfigValue("ClientPayOutTime"));
		params.add(clientPayOutTimeParams);

		// ClientTradeOutTime
		NameValuePair clientTradeOutTimeParams = new BasicNameValuePair("ClientTradeOutTime", PluginUtil.getConfigValue("ClientTradeOutTime"));
		params.add(clientTradeOutTimeParams);

		// DnsSwitchTime
		NameValuePair dnsSwitchTimeParams = new BasicNameValuePair("DnsSwitchTime", PluginUtil.getConfigValue("DnsSwitchTime"));
		params.add(dnsSwitchTimeParams);

		// 通讯DES密钥，以通讯公钥加密
		String keyTest = PluginUtil.getKey("CommPKey");
		keyTest = RSA.encryptForConfig1(PluginData.getCommDesKey(), keyTest);
		NameValuePair keyTestParams = new BasicNameValuePair("CommDesKey", keyTest);
		params.add(keyTestParams);
		
		// 是否有错误日志
		String errorInfo = ResUtil.getStringFromPreferences(context, PluginUtil.getSharedPreferencesName(), "ErrorInfo", null);
		// A stored error log is added once and then removed from preferences while the list is
		// built. Each log therefore goes into at most one built request.
		if (errorInfo != null) {
			// 上送错误日志后清除
			NameValuePair errorInfoNameValue = new BasicNameValuePair("ErrorInfo", errorInfo);
			params.add(errorInfoNameValue);
			
			ResUtil.setStringToPreferences(context, PluginUtil.getSharedPreferencesName(), "ErrorInfo", null);
		}
		
		NameValuePair domainIndex = new BasicNameValuePair("DomainIndex", String.valueOf(PluginUtil.getDomainIndex()));
		params.add(domainIndex);

		return params;
	}
	
	public void setContext(Context context) {
		this.context = context;
	}

	public void setMerchOrderId(String merchOrderId) {
		this.merchOrderId = merchOrderId;
	}

	public void setUpPayReq(String upPayReq) {
		this.upPayReq = upPayReq;
	}
}
