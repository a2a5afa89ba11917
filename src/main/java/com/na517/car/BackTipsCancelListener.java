/*
 * Handles the cancel choice of the payment-method back-tips dialog. It closes the dialog, opens
 * SelectCarActivity, then finishes the payment activity.
 */
package com.na517.car;

import android.content.DialogInterface;

/**
 * @desc 支付方式异常返回取消监听器
 *
 */
class BackTipsCancelListener implements DialogInterface.OnClickListener {

	final CarPayOrderActivity activity;
	
	BackTipsCancelListener(CarPayOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		// 回到首页
		activity.openActivity(SelectCarActivity.class);
		activity.finish();
	}
}
