/*
 * Describes one refund reason that can be picked when creating a request: its key, remark format
 * and limits, whether a file is needed, and the reason and type text. All of these, needFile
 * included, are strings, so callers compare text rather than booleans.
 */
package com.lorberia.bean.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.lorberia.bean.RemarkDes;

import java.io.Serializable;

/**
 * 改期创建单据规则约定参数
 */
public class MChangeApplyReason  implements Serializable
{

	private static final long serialVersionUID = 1L;

	// 备注描述<K,V>：K为key，V为最大字数。
	@JSONField(name = "remarkDes")
	public RemarkDes remarkDes;

	//备注格式(根据its业务Key)
	@JSONField(name = "needRemark")
	public String needRemark;

	//keyid = ttseid
	@JSONField(name = "keyID")
	public String keyID;

	//是否需要附件
	@JSONField(name = "needFile")
	public String needFile;

	//'退票原因文本'
	@JSONField(name = "refundReasonText")
	public String refundReasonText;

	//退票类型
	@JSONField(name = "refundType")
	public String refundType;

	//'退票类型名称'
	@JSONField(name = "refundTypeName")
	public String refundTypeName;
	

}
