/*
 * Response of a hotel order price check, bound by fastjson. It carries stay dates, per-room price
 * details, cancellation and arrival-time rules, and guarantee terms.
 */
package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class MCheckOrderPriceJsonResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    @JSONField(name = "CheckInDate")
    public String checkInTime;  //入住时间
    @JSONField(name = "CheckOutDate")
    public String checkOutTime; //离店时间
    @JSONField(name = "RoomPriceDetilList")
    public List<RoomPriceDetail> roomInfoList; //房型价格详情列表
    @JSONField(name = "CanclePolicy")
    public String canclePolicy;     //取消政策
    @JSONField(name = "LastTime")
    public String lastTime;             //最晚到店时间
    @JSONField(name = "EarlyTime")
    public String earlyTime;           //最早到店时间
    @JSONField(name = "GuranteeType")
    public int guranteeType;        //担保类型 0：不需要担保 1：全日担保 2：专享担保
    /**
     * The guarantee amount and privilege price are ints, so fractional amounts cannot be held.
     */
    @JSONField(name = "GuarantMoney")
    public int guarantMoney;        //担保金额
    @JSONField(name = "GuranteeRoomNum")
    public int guranteeRoomNum; //间数
    @JSONField(name = "PrivilegePrice")//商旅价格
    public int privilegePrice; //商旅价格
    /**
     * The capitalised field name mirrors the JSON key; the value is an int code.
     */
    @JSONField(name = "PrePay")//预付类型
    public int PrePay;
    /**
     * Kept as a string even though the flag is 1 or 0, so compare it with "1" rather than an int.
     */
    @JSONField(name = "CustomerType")//专享标识 1：是，0：否
    public String customerType;

}
