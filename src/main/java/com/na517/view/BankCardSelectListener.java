/*
 * Callback through which the bank picker dialog reports the bank entry the user tapped.
 */
package com.na517.view;

import com.na517.model.BankCard;

public interface BankCardSelectListener {
	public void onBankCardSelected(BankCard bankCard);
}
