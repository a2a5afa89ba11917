package com.na517.cashier.payment;

public interface RechargeListener {
	void onSuccess(String param_str);

	void onError(String param_str);
}
