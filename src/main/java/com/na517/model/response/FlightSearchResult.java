/*
 * Describes one flight in a search result: dates, times, airports, terminals, an intermediate
 * stop, plane type, product type, official price and two seat summaries. Fields without JSONField
 * bind by their own capitalised names. The three annotated ones take differently spelled Java
 * names, such as mOfficialPrice for OfficialPrice.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class FlightSearchResult implements Serializable {
    public static final long serialVersionUID = 1L;

    @JSONField(name = "ProductType")
    public int mProductType;

    @JSONField(name = "OfficialPrice")
    public int mOfficialPrice;

    public String DepDate;

    public String DepTime;

    public String FlightNo;

    public String AirLine;

    public String DstJetquay;

    public String OrgJetquay;

    public String ArrTime;

    public String ArrDate;

    /**
     * Primitive int, so a reply without StopNum reads as zero stops.
     */
    public int StopNum;

    public String MidAirPort;

    public String MidArrTime;

    public String MidTakeOffTime;

    public String DstAirPort;

    public String PlaneType;

    public String DstCity;

    public String OrgCity;

    public String OrgAirPort;

    public SeatInfoResult SuperSeat;

    public SeatInfoResult MinClass;

    @JSONField(name = "OfficialMinPriceCabin")
    public String officialMinPriceCabin;
}
