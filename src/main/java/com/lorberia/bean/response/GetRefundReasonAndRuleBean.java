/*
 * Wraps a response holding the matched rule info, refund reasons and refund results, read from the
 * keys ruleResult, reasonResult and refundResult; the Java field names differ from these keys.
 */
package com.lorberia.bean.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.lorberia.bean.BaseBean;

import java.util.ArrayList;

public class GetRefundReasonAndRuleBean extends BaseBean{
	private static final long serialVersionUID = 1L;
	@JSONField(name = "ruleResult")
	public MMatchTiketRuleInfoBean matchTiketRuleInfo;// .后台的规则版本
	
	@JSONField(name = "reasonResult")
	public ArrayList<MRefundApplyReason> mRefundApplyReasons;// .退票原因集合
	
	@JSONField(name = "refundResult")
	public ArrayList<MResultDictionaryJson> refundList;

}
