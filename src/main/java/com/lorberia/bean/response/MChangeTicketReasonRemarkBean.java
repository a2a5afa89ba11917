/*
 * Describes one remark field linked to a reason through reasonKeyID: its title, word limit,
 * description, input type, judge conditions, status and audit times. Type, status and condition
 * values come as int codes, some with a matching name string such as remarkTypeName.
 */
package com.lorberia.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;

public class MChangeTicketReasonRemarkBean  implements Serializable
{

	private static final long serialVersionUID = -742977880524394410L;

	/// 退票申请备注参数
    @JSONField(name="keyID")
    public String keyID; 
    

    @JSONField(name="reasonKeyID")
    public String reasonKeyID; 


    @JSONField(name="modifyTime")
    public Date modifyTime; 


    @JSONField(name="updateUser")
    public String updateUser; 


    @JSONField(name="status")
    public int status; 


    @JSONField(name="statusName")
    public String statusName; 


    @JSONField(name="isDelete")
    public int isDelete; 


    @JSONField(name="remarkType")
    public int remarkType; 


    @JSONField(name="remarkTypeName")
    public String remarkTypeName; 


    /// 备注标题：
    @JSONField(name="remarkName")
    public String remarkName; 




    /// 备注大小限制：
    @JSONField(name="wordSize")
    public int wordSize; 


    /// 备注描述：
    @JSONField(name="contentNote")
    public String contentNote; 


    @JSONField(name="judgeCondition")
    public int judgeCondition; 


    @JSONField(name="inputType")
    public int inputType; 




    @JSONField(name="inputTypeName")
    public String inputTypeName; 


    /**
     * This is a separate field from judgeCondition above; both are ints read under their own keys.
     */
    @JSONField(name="remarkJudgeCondition")
    public int remarkJudgeCondition;

    @JSONField(name="addTime")
    public Date addTime; 
}
