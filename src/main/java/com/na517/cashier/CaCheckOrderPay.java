/*
 * Callback that passes back the order and payment result with its context.
 */
package com.na517.cashier;

import android.content.Context;

import com.na517.cashier.model.CaOrderAndPayModel;

/**
 * 回调中的方法
 */
public interface CaCheckOrderPay {
	public void checkOrderResult(Context context,CaOrderAndPayModel caOrderAndPayModel);
}
