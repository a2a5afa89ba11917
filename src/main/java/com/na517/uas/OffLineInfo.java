/*
 * Builds the JSON body of an offline report from stored user data, device data and the given
 * reason, wrapping one record in an array under deviceOffLineInfo. On a JSONException it reports
 * the error through AnalyticsHelper and returns null.
 */
package com.na517.uas;

import android.content.Context;

import com.na517.util.PhoneUtils;
import com.na517.util.TimeUtil;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;
import com.na517.util.PackageUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装掉线信息
 * 
 */
public class OffLineInfo {

	/**
	 * 构建用户掉线信息
	 * 
	 * @param context
	 *            上下文实例
	 * @param offInfo
	 *            掉线原因
	 * @return 封装好的JSON对象，异常时为null
	 */
	public static JSONObject buildOffLineInfo(Context context, String offInfo) {
		try {
			// Each phone getter is called twice, once for the null check and once for the value; a
			// null falls back to a fixed placeholder.
			String loginUserPhoneNo = ConfigUtils.getUserPhoneNum(context)!=null?ConfigUtils.getUserPhoneNum(context):"get nothing";
			String localPhoneNo = PhoneUtils.getPhoneNumber()!=null?PhoneUtils.getPhoneNumber():"Get failure";
			String userName = ConfigUtils.getUserName(context);
			JSONObject offLineObj = new JSONObject();
			// A null reason is replaced by a fixed placeholder text, and a null user name by the
			// empty string.
			String offInfoText = offInfo == null ? "未获取到掉线原因" : offInfo;
			offLineObj.put("offInfo", offInfoText);
			offLineObj.put("offLineTime", TimeUtil.getTime());
			offLineObj.put("versionName", PackageUtils.getVersionName());
			offLineObj.put("userName", userName == null ? "" : userName);
			offLineObj.put("localPhoneNo", localPhoneNo);
			offLineObj.put("loginUserPhoneNo", loginUserPhoneNo);
			offLineObj.put("deviceId", PhoneUtils.getDeviceId());

			JSONArray offLineArray = new JSONArray();
			offLineArray.put(offLineObj);

			JSONObject result = new JSONObject();
			result.put("deviceOffLineInfo", offLineArray);
			LogUtils.e("HY", "deviceOffLineInfo" + result.toString());
			return result;

		} catch (JSONException exc) {
			exc.printStackTrace();
			AnalyticsHelper.reportThrowable(context, exc);
		}

		return null;
	}
}
