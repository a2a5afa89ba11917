/*
 * Receives the full passenger list after an insurance choice is applied.
 */
package com.na517.util.adapter;

import com.na517.model.Insurance;
import com.na517.model.Passenger;

import java.util.List;

public interface PassengerInsuranceListener {
	void onInsuranceSelected(List<Passenger> passengers, Insurance insurance);

}
