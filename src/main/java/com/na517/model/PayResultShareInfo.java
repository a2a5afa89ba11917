/*
 * Plain holder for a special price, a start time as a long, and a discount.
 */
package com.na517.model;

public class PayResultShareInfo
{
	public double spePrice;
	public long startTime;
	public double discount;
}
