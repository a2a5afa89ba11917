package com.na517.cashier.payment;

public interface PayCallback {
	void onSuccess(String param_str);

	void onError(String param_str);
}
