/*
 * Payment request for a hotel order. Note that the Java field userName is sent under the key
 * StaffID, not UserName.
 */
package com.na517.model.param;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 *  酒店订单支付参数
 */
public class HotelOrderPayParam implements Serializable{

    /**
     * Serialization stream version. Changing it breaks reading of earlier serialized instances.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * 服务端返回订单ID
     */
    @JSONField(name = "HotelOrderID")
    public String hotelOrderId;
    
    /**
     * 用户名
     */
    @JSONField(name = "StaffID")
    public String userName;
    /**
     * 是否首次支付
     */
    @JSONField(name = "IsFirstPay")
    public boolean isFirstPay;
    /**
     * 支付平台
     */
    @JSONField(name = "PayType")
    public int payType;
    /**
     * 红包 optional({参数}不能传递null，不可变)
     */
    @JSONField(name = "RedPacketMoney")
    public int redPacketMoney;
    /**
     * 红包 optional({参数}不能传递null，不可变)
     */
    @JSONField(name = "RedPacketKeyID")
    public String redPacketKeyID;
    /**
     * 又一城支付时银行名称
     */
    @JSONField(name = "BankName")
    public String bankName;
    
}
