package com.na517.model.param;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.model.InsuranceBasePerson;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 购买保险参数
 *
 */
public class InsuranceParam implements Serializable {

    /**
     * id序列号
     */
    private static final long serialVersionUID = 1L;

    /**
     * 乘机人
     */
    @JSONField(name = "Passagers")
    public ArrayList<InsuranceBasePerson> mPassenger;
    /**
     * 联系人
     */
    @JSONField(name = "Contact")
    public BaseContactsParam mContact;
    /**
     * 保险产品 id
     */
    @JSONField(name = "InsuranceId")
    public String mInsuranceId;
    /**
     * 机票订单 id
     */
    @JSONField(name = "OrderID")
    public String mOrderID;
    /**
     * 起飞日期
     */
    @JSONField(name = "TakeOffDate")
    public String mTakeOffDate;
    /**
     * 航班号
     */
    @JSONField(name = "FlightNo")
    public String mFlightNo;
    /**
     * 目的地
     */
    @JSONField(name = "Destination")
    public String destination;
    /**
     * 总价
     */
    @JSONField(name = "TotalPrice")
    public double mTotalPrice;
    /**
     * 支付价格
     */
    @JSONField(name = "PayPrice")
    public double mPayPrice;

}
