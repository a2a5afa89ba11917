/*
 * Describes one change apply reason as the server returns it: key, audit fields, status, refund
 * type and reason text, attachment limits, and a set of permission options. Each option comes as a
 * pair of a display string and an int ID, such as allowSystemCalFee with allowSystemCalFeeID. The
 * date fields are parsed into java.util.Date by fastjson.
 */
package com.lorberia.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;

/**
 * MChangeTicketApplyReason
 */
public class MChangeTicketApplyReasonBean implements Serializable {
	private static final long serialVersionUID = 9141586487592442325L;

	/// 改签申请备注参数
    @JSONField(name="keyID")
    public String keyID; 
    

    @JSONField(name="modifyTime")
    public Date modifyTime; 


    /// 更新人'
    @JSONField(name="updateUser")
    public String updateUser; 


    @JSONField(name="status")
    public int status; 


    /// 状态中文'
    @JSONField(name="statusName")
    public String statusName; 


    @JSONField(name="isDelete")
    public int isDelete; 


    /// 退票类型'
    @JSONField(name="refundType")
    public int refundType; 


    @JSONField(name="refundTypeName")
    public String refundTypeName; 


    /// 退票原因：'
    @JSONField(name="refundReasonText")
    public String refundReasonText; 




    /**
     * Two attachment limit groups, prefixed cz and tv, each give a size and a count under their
     * own keys.
     */
    @JSONField(name="czattachmentSize")
    public int czattachmentSize; 


    @JSONField(name="czattachmentsNum")
    public int czattachmentsNum; 




    /// 特殊：需要单表传递参数
    @JSONField(name="refundParam")
    public int refundParam; 


    @JSONField(name="tvattachmentSize")
    public int tvattachmentSize; 


    @JSONField(name="tvattachmentsNum")
    public int tvattachmentsNum; 


    /**
     * Like the allow options below, this selection comes as text plus a numeric ID in the next
     * field.
     */
    @JSONField(name="shipSpaceSelectWay")
    public String shipSpaceSelectWay; 


    @JSONField(name="shipSpaceSelectWayID")
    public int shipSpaceSelectWayID; 


    @JSONField(name="addTime")
    public Date addTime; 


    @JSONField(name="allowSelectMealDate")
    public String allowSelectMealDate; 


    @JSONField(name="allowSelectMealDateID")
    public int allowSelectMealDateID; 

    @JSONField(name="effectiveTime")
    public Date effectiveTime; 


    @JSONField(name="failureTime")
    public Date failureTime; 


    /// 优先级：
    @JSONField(name="proiority")
    public int priority; 


    @JSONField(name="allowSystemCalFee")
    public String allowSystemCalFee; 


    @JSONField(name="allowSystemCalFeeID")
    public int allowSystemCalFeeID; 


    @JSONField(name="allowSystemAutoBookPnr")
    public String allowSystemAutoBookPnr; 


    @JSONField(name="allowSystemAutoBookPnrID")
    public int allowSystemAutoBookPnrID; 


    /**
     * The JSON key allowB2BwebMeal has a lower-case w while the paired key allowB2BWebMealID does
     * not, so both must stay as written.
     */
    @JSONField(name="allowB2BwebMeal")
    public String allowB2BWebMeal; 


    @JSONField(name="allowB2BWebMealID")
    public int allowB2BWebMealID; 


    @JSONField(name="allowSelectEndorAir")
    public String allowSelectEndorAir; 


    @JSONField(name="allowSelectEndorAirID")
    public int allowSelectEndorAirID; 

}
