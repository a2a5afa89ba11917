/*
 * Process-wide holder for payment signing data: static fields keep the prepay info, public key and
 * key version. The prepay info string is also persisted through SPUtils under the key pre_info_str
 * and parsed back into a JSONObject. The MPrepayInfo accessors are instance methods but use the
 * static field, so every SignData instance shares one value.
 */
package com.velrodor.bean;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velrodor.bean.request.MPrepayInfo;
import com.velrodor.util.SPUtils;

public class SignData {
	public static boolean isSetPassword =false;
	private static MPrepayInfo mMPrepayInfo;

	private static String key_version;
	private static String public_key;

	public MPrepayInfo getmMPrepayInfo() {
		return mMPrepayInfo;
	}
	
	public static void setPreInfo(String preInfo, Context context){
		SPUtils spUtil = new SPUtils(context);
		spUtil.setValue("pre_info_str", preInfo);
	}
	
	public static String  getPreInfo(Context context){
		return new SPUtils(context).getValue("pre_info_str", "");
	}
	public static JSONObject  getPreInfoObject(Context context){
		return JSON.parseObject(getPreInfo(context));
	}

	public void setmMPrepayInfo(MPrepayInfo mMPrepayInfo) {
		SignData.mMPrepayInfo = mMPrepayInfo;
	}

	public static String getPublicKey() {
		return public_key;

	}

	public static void setPublicKey(String key) {
		public_key = key;
	}

	public static String getKeyVersion() {
		return key_version;
	}

	public static void setKeyVersion(String key) {
		key_version = key;
	}
}
