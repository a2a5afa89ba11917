/*
 * Handles a tap on the Alipay sign screen: it records analytics event "194", then calls the
 * activity's find-password jump.
 */
package com.na517.flight;

import android.view.View;

import com.na517.uas.AnalyticsHelper;

 class AlipySignClickListener implements View.OnClickListener {

	 final AlipySignActivity activity;
	 
	 AlipySignClickListener(AlipySignActivity activity){
		 this.activity = activity;
	 }
	 
	@Override
	public void onClick(View v) {
		AnalyticsHelper.onEventWithParam(activity.mContext, "194", null);
		activity.jumpToFindPwd();
	}
}
