/*
 * Full hotel order as exchanged through fastjson: hotel and room description, guests, invoice
 * choices, order status and times, and fee amounts, with nested HotelGuest and HotelOrderRoomInfo
 * lists. Field names often differ from the JSON keys, so search by the @JSONField name. The
 * invoice keys match those in HotelInvoicesInfo, but ExpressType and ExpressFee are ints here
 * rather than strings.
 */
package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class HotelOrderDetailInfo implements Serializable {
    private static final long serialVersionUID = 1L;


    @JSONField(name = "HotelID")
    public String hotelID;

    @JSONField(name = "CityID")
    public String cityID;

    @JSONField(name = "HotelName")
    public String hotelName;

    @JSONField(name = "HotelEngName")
    public String hotelEngName;

    @JSONField(name = "Address")
    public String address;

    @JSONField(name = "AddressEng")
    public String addressEng;

    @JSONField(name = "Facilities")
    public String facilities;

    @JSONField(name = "Star")
    public String hotelStar;

    @JSONField(serialize = false)
    public String simpleAddress;

    /**
     * This field and broadNetChargeName both map to "BroadNetChargeName". Both read the same
     * value through setBroadNetChargeName, so keep them together if either is renamed.
     */
    @JSONField(name = "BroadNetChargeName", deserialize = false)
    public String hotelNet;

    @JSONField(name = "RoomKeyID")
    public String roomKeyID;

    @JSONField(name = "RoomName")
    public String roomName;

    @JSONField(name = "BedTyepName")
    public String bedTyepName;

    @JSONField(name = "BedTypeRequirement")
    public String hotelBedType;


    /**
     * Excluded from JSON output and assigned locally.
     */
    @JSONField(serialize = false)
    public String breakfastName;

    /**
     * Output-only binding of BroadNetChargeName. On input it is filled by the setter below, not
     * directly.
     */
    @JSONField(name = "BroadNetChargeName", deserialize = false)
    public String broadNetChargeName;

    /**
     * Assigns the same reference to broadNetChargeName and then to hotelNet, so a null input
     * leaves both null.
     */
    @JSONField(name = "BroadNetChargeName")
    public void setBroadNetChargeName(String broadNetChargeName) {
        this.broadNetChargeName = broadNetChargeName;
        this.hotelNet = broadNetChargeName;
    }

    /**
     * Stays null when the JSON has no Guest key.
     */
    @JSONField(name = "Guest")
    public List<HotelGuest> guestInfoList;

    @JSONField(name = "A2")
    public String A2;

    @JSONField(name = "Invoice")
    public int isNeedInvoice;

    @JSONField(name = "InvoiceTitle")
    public String HotelInvoicesTitle;

    @JSONField(name = "InvoiceContent")
    public String HotelInvoicesContent;

    @JSONField(name = "ExpressType")
    public int HotelInvoicesDeliveryWay;

    @JSONField(name = "Addressee")
    public String HotelInvoicesDeliveryAddress;


    @JSONField(name = "OrderID")
    public String hotelOrderId;

    @JSONField(name = "OrderStatus")
    public String hotelOrderState;

    @JSONField(name = "OrderCreateTime")
    public String hotelOrderCreatTime;

    @JSONField(name = "CheckInTime")
    public String hotelCheckinTime;

    @JSONField(name = "CheckOutTime")
    public String hotelCheckoutTime;

    /**
     * Room and day counts are ints, so absent keys leave them at 0 rather than null.
     */
    @JSONField(name = "OrderRoomsCount")
    public int roomCount;

    @JSONField(name = "OrderDaysCount")
    public int hotelStayTime;

    @JSONField(name = "BuyerStaffID")
    public String userName;

    @JSONField(name = "BuyerPhoneNumber")
    public String hotelContacts;


    /**
     * Money fields from here on are ints, unlike the string amounts in HotelInvoicesInfo.
     */
    @JSONField(name = "OrderTotalPrice")
    public int hotelOrderTotalPrice;

    @JSONField(name = "ExpressFee")
    public int HotelExpressFee;

    @JSONField(name = "OtherFee")
    public int otherFee;

    @JSONField(name = "Commission")
    public int commission;

    /**
     * One HotelOrderRoomInfo per element of the HotelRoomInfoList array.
     */
    @JSONField(name = "HotelRoomInfoList")
    public List<HotelOrderRoomInfo> hotelRoomInfoList;


}
