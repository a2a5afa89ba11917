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
	public void onSuccess(String param_str) {
		owner.callback.onSuccess(param_str);
	}

	@Override
	public void onError(String param_str) {
		owner.callback.onError(param_str);
	}
}
