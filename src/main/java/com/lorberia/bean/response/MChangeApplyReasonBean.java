/*
 * Wraps a response whose result key holds the list of apply reasons, on top of whatever BaseBean
 * declares.
 */
package com.lorberia.bean.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.lorberia.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获取创建退票请求的参数（）
 */
public class MChangeApplyReasonBean  extends BaseBean implements Serializable
{
	private static final long serialVersionUID = 1L;
	@JSONField(name = "result")
	public ArrayList<MChangeApplyReason> applyReasons;// 退票申请备注参数
}
