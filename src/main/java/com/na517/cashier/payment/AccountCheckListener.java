/*
 * Receives the outcome of BankAccountChecker.checkAccount: either an error message or the boolean
 * result.
 */
package com.na517.cashier.payment;

public interface AccountCheckListener {
	void showError(String message);

	void onAccountChecked(boolean hasPromotion);
}
