package com.na517.util.adapter;

import com.na517.model.Insurance;
import com.na517.model.Passenger;

import java.util.List;

public interface PassengerInsuranceCallback2 {
    /**
     * 购买意向险的回调
     * @param passengers 改变了保险的乘客列表
     * @param insurance 新的保险
     */
    void onInsuranceChanged(List<Passenger> passengers, Insurance insurance);
}
