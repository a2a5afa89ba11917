/*
 * Runs one payment through PayService and wraps the returned string in a PayResult; call it off
 * the main thread, since pay blocks.
 */
package com.alipay.android.app;

import android.content.Context;

/**
 * 通过支付服务完成一次支付，返回解析后的结果
 */
public class PaymentTask {
	private final Context context;
	private final boolean showLoading;
	private final String orderInfo;

	public PaymentTask(Context context, boolean showLoading, String orderInfo) {
		this.context = context;
		this.showLoading = showLoading;
		this.orderInfo = orderInfo;
	}

	public PayResult execute() {
		// A failed service call still yields a PayResult, built from the default string.
		return new PayResult(orderInfo, new PayService(context).pay(orderInfo));
	}
}
