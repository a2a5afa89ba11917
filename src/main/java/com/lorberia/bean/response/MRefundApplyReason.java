/*
 * One refund reason option read by fastjson, carrying the reason text, its ID, the original
 * wording, a remark and flags; RefundReasonResult holds a list of these.
 */
package com.lorberia.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 退票的原因
 */
public class MRefundApplyReason implements Serializable {

	/**
	 * 退票的原因
	 */
	private static final long serialVersionUID = 1L;

	@JSONField(name = "remarkcontent")
	public String remarkcontent;


	@JSONField(name = "refundReasonText")
	public String refundReasonText; 	// 退票原始原因
	@JSONField(name = "reasonText")
	public String reasonText; 			// 退票理由
	/**
	 * The JSON key is reasonID, although the field is ReasonID.
	 */
	@JSONField(name = "reasonID")
	public String ReasonID;			// 退票理由ID
	@JSONField(name = "refundType")
	public String refundType;			// 退票的单程往返情况，1单程，2往返去程，3往返返程,多程：4段，5段，6段，7段
	@JSONField(name = "needFile")
	public String needFile;

}
