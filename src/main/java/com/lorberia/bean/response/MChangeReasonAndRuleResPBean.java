/*
 * Wraps a response giving the matched rule, the change reasons and the change results under the
 * keys ruleResult, reasonResult and changeResult. Unlike GetRefundReasonAndRuleBean, it has no
 * base class.
 */
package com.lorberia.bean.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.lorberia.bean.MResultDictionaryIson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MChangeReasonAndRuleResPBean implements Serializable
{

	@JSONField(name = "ruleResult")
	public MMatchTiketRuleInfoBean ruleResult;// .后台的规则版本
	
	@JSONField(name = "reasonResult")
	public ArrayList<MChangeApplyReason> reasonResult;// .退票原因集合
	
	@JSONField(name = "changeResult")
	public List<MResultDictionaryIson> changeResult;

}
