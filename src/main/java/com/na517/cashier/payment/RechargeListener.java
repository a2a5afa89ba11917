/*
 * Receives the outcome of RechargeRequest: the server reply on success or an error message.
 */
package com.na517.cashier.payment;

public interface RechargeListener {
	void onSuccess(String data);

	void onError(String msg);
}
