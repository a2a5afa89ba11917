/*
 * Declares the passenger storage operations: bulk and single insert, update and delete, full and
 * keyed reads, an existence check, and summaries of the stored keyId and modifyTime values,
 * returned either as lists or as joined strings.
 */
package com.na517.common;

import com.na517.model.Passenger;
import com.na517.model.SimplePassenger;
import com.na517.model.SimplePassenger1;

import java.util.ArrayList;

/**
 * 乘机人数据库操作接口
 */
public interface PassengerDatabase {

    public void update(ArrayList<Passenger> passengers);

    public void insert(ArrayList<Passenger> passengers);

    public void delete(ArrayList<Passenger> passengers);

    public void insert(Passenger passenger);

    public void update(Passenger passenger);

    public void delete(Passenger passenger);

    public String getLastModifyTime();

    public ArrayList<SimplePassenger> getKeyIdAndModifyTime();

    public String getKeyIdModifyTime();

    public String getModifyTime();

    public ArrayList<Passenger> get();

    public ArrayList<Passenger> getPassengers(ArrayList<SimplePassenger1> passenger1s);

    public ArrayList<Passenger> getPassengersForKeyId(ArrayList<Passenger> passengers);

    /**
     * Deletes by the keyId of each entry, like delete(ArrayList<Passenger>), but takes the lighter
     * SimplePassenger1 records.
     */
    public void delete1(ArrayList<SimplePassenger1> simplePassenger1s);

    public void delete();

    public boolean isPassengerExist(Passenger p);
}
