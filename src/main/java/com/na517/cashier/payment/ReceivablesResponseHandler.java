/*
 * Forwards the receivables reply or error unchanged to the ReceivablesRequest's PayCallback;
 * onStart does nothing, so no progress dialog is shown from here.
 */
package com.na517.cashier.payment;

import android.app.Dialog;

import com.na517.cashier.net.RequestCallback;

class ReceivablesResponseHandler implements RequestCallback {
	final ReceivablesRequest owner;

	ReceivablesResponseHandler(ReceivablesRequest owner) {
		this.owner = owner;
	}

	@Override
	public void onStart(Dialog progressDialog) {
	}

	@Override
	public void onSuccess(String data) {
		owner.callback.onSuccess(data);
	}

	@Override
	public void onError(String msg) {
		owner.callback.onError(msg);
	}
}
