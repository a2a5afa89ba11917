/*
 * Handles the go-to-pay choice of the back-tips dialog by dismissing it only, so the user stays on
 * the payment activity.
 */
package com.na517.car;

import android.content.DialogInterface;

/**
 * @desc 支付方式异常返回前往支付监听器
 *
 */
class BackTipsPayListener implements DialogInterface.OnClickListener {

	final CarPayOrderActivity activity;
	
	BackTipsPayListener(CarPayOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
