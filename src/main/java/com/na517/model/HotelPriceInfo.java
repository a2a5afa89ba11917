/*
 * Price breakdown of one hotel order in whole-number amounts. The keys Commission, OtherFee and
 * ExpressFee fill fields with unrelated names, so search by key.
 */
package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class HotelPriceInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @JSONField(name = "OrderID")
    public String orderID;

    @JSONField(name = "Privilege")
    public int privilegePrice;//优惠总金额

    @JSONField(name = "OrderTotalPrice")
    public int hotelOrderPrice;//订单总金额

    /**
     * Filled from the Commission key.
     */
    @JSONField(name = "Commission")
    public int hotelPaidRnews;

    @JSONField(name = "OtherFee")
    public int hotelOtherPrice;

    @JSONField(name = "ExpressFee")
    public int hotelExpServicePrice;

}
