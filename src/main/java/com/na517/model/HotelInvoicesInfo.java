/*
 * Invoice and delivery details for a hotel order, all kept as strings. The keys ExpressFee,
 * InvoiceTitle, ExpressType, Addressee and InvoiceContent fill the Hotel-prefixed fields.
 */
package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class HotelInvoicesInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @JSONField(name = "ExpressFee")
    public String HotelExpressFee;

    @JSONField(name = "InvoiceTitle")
    public String HotelInvoicesTitle;

    @JSONField(name = "ExpressType")
    public String HotelInvoicesDeliveryWay;

    @JSONField(name = "Addressee")
    public String HotelInvoicesDeliveryAddress;

    @JSONField(name = "InvoiceContent")
    public String HotelInvoicesContent;
}
