/*
 * Orders passengers by idNumber using String natural ordering.
 */
package com.na517.util;

import com.na517.model.Passenger;

import java.util.Comparator;

public class PassengerCom implements Comparator<Passenger>{

	@Override
	public int compare(Passenger lhs, Passenger rhs) {
		return lhs.idNumber.compareTo(rhs.idNumber);
	}

	
}
