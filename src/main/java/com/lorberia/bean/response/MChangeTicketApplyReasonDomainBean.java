/*
 * Pairs one change apply reason with its list of remark definitions. Neither field has a JSONField
 * name, so fastjson uses the Java names.
 */
package com.lorberia.bean.response;

import java.io.Serializable;
import java.util.List;

public class MChangeTicketApplyReasonDomainBean  implements Serializable
{
	

	private static final long serialVersionUID = 7445833389424338000L;
	/// 改签申请备注参数
    public List<MChangeTicketReasonRemarkBean> changeTicketReasonRemark; 
    /// 改签申请备注参数
    public MChangeTicketApplyReasonBean changeTicketApplyReason;
}
