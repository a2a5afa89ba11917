/*
 * Has the same fields and JSON keys as MChangeApplyArgBean: a remark dictionary, a number, an
 * attachment flag and a reason ID.
 */
package com.lorberia.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Dictionary;

/**
 * 改期创建单据规则约定参数
 */
public class MChangeInfoBean
{
	@JSONField(name = "arrRemark")
	public Dictionary<String,String> arrRemark;  //(7对应字典为fieldselected	选中值fieldremark)

	@JSONField(name = "carrierSpaceNo")
	public int carrierSpaceNo;// .客票编号

	@JSONField(name = "hasAnnex")
	public boolean hasAnnex;// .是否包含附件 true false

	@JSONField(name = "reasonId")
	public String reasonId;// .规则ID
	
	
	
	/**
	 * Instance field, not static, so each bean keeps its own: the first getinstance call on a
	 * given object returns a fresh empty bean.
	 */
	private  MChangeInfoBean mInstance;
	
	// 仅首次调用时创建并返回实例，之后返回 null
	public MChangeInfoBean getinstance() {
	     if (mInstance == null) {
	         return  mInstance = new MChangeInfoBean();
	     }
		return null;
	 }
}
