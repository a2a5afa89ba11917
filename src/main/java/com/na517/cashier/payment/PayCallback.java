/*
 * Receives the outcome of ReceivablesRequest: the server reply on success or an error message.
 */
package com.na517.cashier.payment;

public interface PayCallback {
	void onSuccess(String data);

	void onError(String msg);
}
