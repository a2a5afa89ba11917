/*
 * Parses a JSON array string into a list of UserRedPackageInfo entries, each holding a time and a
 * user name.
 */
package com.na517.model;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.na517.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class UserRedPackageInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String time;
	public String userName;
	
	//解析
	public static ArrayList<UserRedPackageInfo> parseShareInfo(String orderString) {
		// Null or empty input returns null rather than an empty list.
		if (StringUtils.isEmpty(orderString)) {
			return null;
		}
		// Logs the whole input at error level under the tag ConfigUtils.
		Log.e("ConfigUtils", "orderString=" + orderString);
		// This first parse is outside the try block, so malformed text throws to the caller
		// instead of returning null.
		JSONArray array = JSON.parseArray(orderString);
		ArrayList<UserRedPackageInfo> mList = null;
		try {
			// Writes the untyped array back to text and parses it again into typed entries; if
			// this step throws, the stack trace is printed and null is returned.
			mList = (ArrayList<UserRedPackageInfo>) JSON.parseArray(
					array.toString(), UserRedPackageInfo.class);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return mList;
	}	
}
