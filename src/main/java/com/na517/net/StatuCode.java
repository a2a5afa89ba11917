package com.na517.net;

import android.content.Context;

import com.na517.R;

/**
 * 错误码对应的提示文字，未知的码返回空串（调用方另行提示）
 */
public class StatuCode {

	public static String getCreateOrderError(Context context, int code) {
		int resId;
		switch (code) {
		case 1:
			resId = R.string.server_format_error;
			break;
		case 2:
			resId = R.string.server_params_error;
			break;
		case 3:
			resId = R.string.no_user_info;
			break;
		case 9999:
			resId = R.string.server_error;
			break;
		case 1001:
			resId = R.string.no_network;
			break;
		case 1002:
			resId = R.string.network_timeout;
			break;
		case 1003:
			resId = R.string.response_null;
			break;
		case 1004:
			resId = R.string.json_parse_fail;
			break;
		case 1005:
			resId = R.string.client_params_error;
			break;
		case 1007:
			resId = R.string.flight_net_error_string;
			break;
		default:
			return "";
		}
		return context.getResources().getString(resId);
	}
}
