/*
 * Flight order data carried with an insurance purchase: order id, PNR code, flight number, cities
 * and take-off time as strings, plus a BaseContactsParam contact and the passenger list, each
 * bound through its JSON key.
 */
package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.model.param.BaseContactsParam;

import java.io.Serializable;
import java.util.ArrayList;

public class InsuranceFlightOrderBase implements Serializable {
    private static final long serialVersionUID = 1L;

    @JSONField(name = "OrderId")
    public String orderId;

    @JSONField(name = "Contact")
    public BaseContactsParam contact;

    /**
     * Declared as ArrayList, so callers can use ArrayList methods on the Passengers list directly.
     */
    @JSONField(name = "Passengers")
    public ArrayList<Passenger> passenger;

    @JSONField(name = "PnrCode")
    public String pnrCode;

    @JSONField(name = "FlightNo")
    public String flightNo;

    @JSONField(name = "DepCity")
    public String depCity;

    @JSONField(name = "ArrCity")
    public String arrCity;

    @JSONField(name = "TakeOffTime")
    public String takeOffTime;
}
