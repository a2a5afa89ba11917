/*
 * Groups one request for an order: ticket numbers, apply arguments, affected voyages and an
 * attachment carried as base64 text with its file name, each under a JSON key equal to its field
 * name.
 */
package com.lorberia.bean.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.lorberia.bean.response.MChangeApplyArgBean;
import com.lorberia.bean.response.MChangeVoyageInfoBean;

import java.util.List;

/**
 * 保存退票申请RequeBean
 */
public class MChangeVoyageResquest
{
	@JSONField(name = "orderID")
	public String orderID;
	@JSONField(name = "tickeNos")
	public List<String> tickeNos;
	@JSONField(name = "caa")
	public MChangeApplyArgBean caa;
	@JSONField(name = "filebytes")
	public String filebytes; //base64 string
	@JSONField(name = "filename")
	public String filename;
	@JSONField(name = "orderSource")
	public int orderSource;
	@JSONField(name = "voyages")
	public List<MChangeVoyageInfoBean> voyages;// 退票航段信息、集合

	
	
}
