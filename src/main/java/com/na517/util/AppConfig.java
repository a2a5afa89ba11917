/*
 * Each getter reads one fixed key from the server-supplied online configuration through
 * OnlineConfigUtils and returns the raw string, with an empty string as the default, leaving
 * callers to interpret the value.
 */
package com.na517.util;

import android.content.Context;

import com.na517.util.onlineconfig.OnlineConfigUtils;

/**
 * 服务端在线配置中的开关与文字，未配置时为空串
 */
public class AppConfig {

	public static String getInsuranceFlag(Context context) {
		return OnlineConfigUtils.getConfigParams(context, "InsuranceFlag", "");
	}

	public static String getInsuranceSaving(Context context) {
		return OnlineConfigUtils.getConfigParams(context, "InsuranceSaving", "");
	}

	public static String getInsuranceSwitch(Context context) {
		return OnlineConfigUtils.getConfigParams(context, "InsuranceSwitch", "");
	}

	public static String getProductFlag(Context context) {
		return OnlineConfigUtils.getConfigParams(context, "ProductFlag", "");
	}
}
