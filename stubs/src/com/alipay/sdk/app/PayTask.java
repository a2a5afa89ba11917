// Stand-in for the Alipay merchant SDK's PayTask (com.alipay.sdk.app), which no registry serves.
// It hands the order to the payment client in this tree (com.alipay.android.app.PayService -> MspService),
// whose gateway stand-in answers unpaid (resultStatus 6001/6002).
package com.alipay.sdk.app;

import android.app.Activity;

import com.alipay.android.app.PayService;

public class PayTask {
	private final Activity activity;

	public PayTask(Activity activity) {
		this.activity = activity;
	}

	/** Blocks: call it off the main thread. */
	public String pay(String orderInfo, boolean isShowPayLoading) {
		return new PayService(activity).pay(orderInfo);
	}
}
