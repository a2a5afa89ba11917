/*
 * Lets a host learn of an insurance pick by receiving the full passenger list and the chosen
 * insurance.
 */
package com.na517.util.adapter;

import com.na517.model.Insurance;
import com.na517.model.Passenger;

import java.util.List;

public interface PassengerInsuranceCallback {
	public void onInsuranceSelected(List<Passenger> passengers, Insurance insurance);
}
