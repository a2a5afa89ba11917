/*
 * Contract for saving a list of check-in guest names and reading them back.
 */
package com.na517.util.city;

import com.na517.model.Passenger;

import java.util.ArrayList;
import java.util.List;

public interface PassengerDao {

    void savePassengers(List<Passenger> passengers);

    ArrayList<Passenger> getPassengers();

}
