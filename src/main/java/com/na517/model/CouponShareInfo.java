/*
 * Share details for a coupon (user name, link and text), plus a helper that parses a JSON array
 * string into a list of them.
 */
package com.na517.model;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.na517.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class CouponShareInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String uName;
	public String shareLink;
	public String shareContent;

	/**
	 * uName starts as "", so a JSON item without it leaves an empty string rather than null.
	 */
	public CouponShareInfo() {
		uName = "";
	}

    public static ArrayList<CouponShareInfo> parseShareInfo(String shareString) {
        // Null or empty input yields null. A malformed string throws from the first parseArray,
        // while errors in the typed pass are printed and also give null.
        if (StringUtils.isEmpty(shareString)) {
            return null;
        }

        Log.e("ConfigUtils", "get orderString=" + shareString);
        JSONArray jsonArray = JSON.parseArray(shareString);

        ArrayList<CouponShareInfo> mGuests = null;
        try {
            mGuests = (ArrayList<CouponShareInfo>) JSON.parseArray(jsonArray.toString(),
                    CouponShareInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mGuests;
    }

}
