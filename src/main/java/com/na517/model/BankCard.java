/*
 * Plain pair of strings, an id and a name, for a bank card.
 */
package com.na517.model;

public class BankCard {
	public String id,name;

}
