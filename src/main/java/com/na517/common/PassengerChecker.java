/*
 * Declares a passenger store tied to a table name, user name and user id. It lists, filters,
 * checks, adds, removes, updates and clears Passenger records, and turns SimplePassenger1
 * address-book entries into Passenger objects or imports them directly.
 */
package com.na517.common;

import com.na517.model.Passenger;
import com.na517.model.SimplePassenger1;

import java.util.ArrayList;

public interface PassengerChecker {

    String getTableName();

    String getUserName();

    String getUserId();

    ArrayList<Passenger> filterPassengers(ArrayList<Passenger> people);

    ArrayList<Passenger> getAllPassengers();

    //判断乘机人是否已经存在
    boolean containsPassenger(Passenger pBean);

    //新添乘机人
    void addPassenger(Passenger pBean);

    //新添乘机人
    void addPassengers(ArrayList<Passenger> pBeans);

    //删除乘机人
    void removePassenger(Passenger pBean);

    //删除乘机人
    void removePassengers(ArrayList<Passenger> pBeans);

    //更新乘机人
    void updatePassenger(Passenger pBean);

    /**
     * List form of updatePassenger, mirroring the single and list pairs for add and remove.
     */
    void updatePassengers(ArrayList<Passenger> pBeans);

    void clearPassengers();

    //将通讯录乘机人转成app里乘机人
    ArrayList<Passenger> convertPassengers(ArrayList<SimplePassenger1> pBeans);

    //导入通讯录乘机人到app
    void importSimplePassengers(ArrayList<SimplePassenger1> pBeans);

}
