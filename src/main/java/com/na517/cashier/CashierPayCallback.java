/*
 * Receives a payment outcome as a CaOrderAndPayModel together with a Context.
 */
package com.na517.cashier;

import android.content.Context;

import com.na517.cashier.model.CaOrderAndPayModel;

public interface CashierPayCallback {
	void onPayResult(Context context, CaOrderAndPayModel orderAndPayModel);
}
