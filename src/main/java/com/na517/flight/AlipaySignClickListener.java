/*
 * Click handler that records analytics event "111" with the activity's context, then asks the
 * activity to start the Alipay signing request.
 */
package com.na517.flight;

import android.view.View;

import com.na517.uas.AnalyticsHelper;

/**
 * 支付宝签约-点击事件
 */
class AlipaySignClickListener implements View.OnClickListener
{
	final AlipySignActivity activity;
	
	AlipaySignClickListener(AlipySignActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view)
	{
		// 签约支付宝
		AnalyticsHelper.onEventWithParam(activity.context, "111", null);
		activity.requestSign();
	}
}
