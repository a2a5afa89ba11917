/*
 * One selectable insurance count option, with its cash-back amount and an int selection flag.
 */
package com.na517.model;

public class ChoiceInsuraceNum {
	public ChoiceInsuraceNum(int number, double cashBack) {
		num = number;
		this.cashBack = cashBack;
	}

	public int num;
	public double cashBack;
	public int isSelect;
}
