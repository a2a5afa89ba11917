/*
 * Delivery details nested in BookTicketParam as its Delivery key. DeliveryType is an int and is
 * always sent, defaulting to 0, while address and contact strings are left out when null.
 */
package com.na517.model.param;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 快递信息
 */
public class DeliveryInfoParam implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 交递方式
     */
    @JSONField(name = "DeliveryType")
    public int type;
    /**
     * 收件地址
     */
    @JSONField(name = "Address")
    public String address;
    /**
     * 收件人姓名
     */
    @JSONField(name = "Name")
    public String name;
    /**
     * 邮政编号
     */
    @JSONField(name = "PostCode")
    public String postCode;
    /**
     * 手机
     */
    @JSONField(name = "Mobile")
    public String mobile;

    public double MailingFee;//接机邮寄费用
    @JSONField(name = "DeliveryOrderId")
    public String DeliveryOrderId;//接机邮寄ID

}
