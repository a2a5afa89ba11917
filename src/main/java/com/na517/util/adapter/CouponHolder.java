/*
 * Caches a coupon row's time, value, status and scope views, with its adapter.
 */
package com.na517.util.adapter;

import android.widget.TextView;

class CouponHolder {
	TextView timeView;
	TextView faceValueView;
	TextView enableView;
	TextView scopeView;

	final CouponListAdapter adapter;
	CouponHolder(CouponListAdapter couponAdapter){
		adapter = couponAdapter;
	}
}
