/*
 * Request body for booking a ticket. Fastjson sends each field under its @JSONField key. PnrInfos
 * starts as an empty object that callers fill in place, and Delivery stays null unless a caller
 * sets it.
 */
package com.na517.model.param;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 订票参数
 */
public class BookTicketParam implements Serializable {
    /**
     * Java serialization stream version. Changing it makes instances serialized earlier
     * unreadable.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 乘机人类型，1 国内，2国际
     */
    @JSONField(name = "ProductType")
    public int ProductType;
    /**
     * 错误时提示内容，由服务端提供
     */
    @JSONField(name = "ProductMsg")
    public int ProductMsg;
    /**
     * 完全匹配成Json里的"PnrInfos"
     */
    @JSONField(name = "PnrInfos")
    public PnrInfosParam pnrInfos = new PnrInfosParam();
    /**
     * 联系人信息(必填)
     */
    @JSONField(name = "Contact")
    public BaseContactsParam baseContact;
    /**
     * 快递信息(可为空)
     */
    @JSONField(name = "Delivery")
    public DeliveryInfoParam delivery = null;// 可为空
    /**
     * 该订单的总价(必填)
     */
    @JSONField(name = "TotalPrice")
    public double totalPrice = 0;//必填.
}
