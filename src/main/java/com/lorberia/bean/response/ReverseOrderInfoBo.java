/*
 * Refund order header, nested in MRfundDetail and MRfundResult, that fastjson fills field by field
 * from capitalised keys. Every field is a String, including money amounts, times and coded values
 * such as PolicyType and VoyageType, so any arithmetic or comparison needs parsing first. Status
 * and its text come from the client display keys rather than a numeric order status.
 */
package com.lorberia.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 退票订单信息实体说明
 */
public class ReverseOrderInfoBo implements Serializable {
    private static final long serialVersionUID = 1L;

    @JSONField(name = "OrderId")
    public String OrderId; // 订单号

    @JSONField(name = "CreateOrderTime")
    public String CreateOrderTime; // 订单时间

    @JSONField(name = "Passengers")
    public String Passengers; // 乘机人

    @JSONField(name = "PolicyType")
    public String PolicyType; // 政策类型 1分摊，2补贴

    @JSONField(name = "SellTotalMoney")
    public String SellTotalMoney; // 实付总额

    @JSONField(name = "BigPNR")
    public String BigPNR; // PNR

    @JSONField(name = "ApplyRefundReasonID")
    public String ApplyRefundReasonID; // 退票理由ID

    @JSONField(name = "SellUserPayMoney")
    public String SellUserPayMoney; // 乘客实付

    /**
     * Amounts here arrive as text; convert them before adding or comparing.
     */
    @JSONField(name = "RefundMoney")
    public String RefundMoney; // 退款金额

    @JSONField(name = "ApplyRefundReasonText")
    public String ApplyRefundReasonText; // 退票原因

    @JSONField(name = "ReasonRemarkInfo")
    public String ReasonRemarkInfo; //备注说明

    /**
     * Uses the same 1, 2 and 3 codes as the first three values of MRefundApplyReason.refundType.
     */
    @JSONField(name = "VoyageType")
    public String VoyageType; //是否是往返订单，1单程，2往返去程，3往返返程

    @JSONField(name = "VoyageLeg")
    public String VoyageLeg; //航程描述

    @JSONField(name = "VoyageLegCode")
    public String VoyageLegCode; //航程描述Code

    @JSONField(name = "Carrier")
    public String Carrier; //航空公司名称

    @JSONField(name = "FlightNos")
    public String FlightNos; //航班号

    @JSONField(name = "TakeOffTime")
    public String TakeOffTime; //起飞时间

    @JSONField(name = "ArrivedTime")
    public String ArrivedTime; //到达时间

    @JSONField(name = "Cabin")
    public String Cabin; //舱型

    /**
     * 退票状态
     **/
    @JSONField(name = "OrderDisplayIDForClient")
    public String orderStatus;

    /**
     * 退票状态描述
     **/
    @JSONField(name = "OrderDisplayNameForClient")
    public String orderStatusDes;

    /**
     * NewPNR, NewBigPNR, ChangePNR, BigPNR and PNR are five separate keys, each kept as sent.
     */
    @JSONField(name = "NewPNR")
    public String NewPNR; //新PNR

    @JSONField(name = "NewBigPNR")
    public String NewBigPNR; //新大PNR

    @JSONField(name = "ChangePNR")
    public String ChangePNR; //改签PNR

    @JSONField(name = "OutTicketTime")
    public String OutTicketTime; //出票时间

    /**
     * The key is spelled CarbinType; Cabin above is a separate key.
     */
    @JSONField(name = "CarbinType")
    public String CarbinType; //舱位类型

    @JSONField(name = "OutTicketOrderId")
    public String OutTicketOrderId; //第三方出票号

    /**
     * A separate key from ApplyRefundReasonID, which carries the reason's ID.
     */
    @JSONField(name = "RefundType")
    public String RefundType; //代表退票原因的类型

    @JSONField(name = "PhoneNo")
    public String PhoneNo; //联系人电话

    @JSONField(name = "PNR")
    public String PNR;

    @JSONField(name = "TicketNo")
    public String TicketNo; //票号


}
