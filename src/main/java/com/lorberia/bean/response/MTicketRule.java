/*
 * Wrapper whose only field is the list of rule matches, which fastjson parses from the result key.
 */
package com.lorberia.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 改签规则
 */
public class MTicketRule implements Serializable {

	/**
	 * 改签规则
	 */
	private static final long serialVersionUID = 1L;

	@JSONField(name = "result")
	public List<MMatchTiketRuleInfoBean> result;            //改签和退票规则匹配
}
