/*
 * Refund detail reply holding one ReverseOrderInfoBo header plus lists of voyage and ticket
 * entries, each filled by fastjson from the key in its JSONField.
 */
package com.lorberia.bean.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.lorberia.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 通天塔退票详情
 */
public class MRfundDetail extends BaseBean implements Serializable {

	/**
	 * 通天塔退票详情
	 */
	private static final long serialVersionUID = 1L;

	@JSONField(name = "ReverseOrderInfoBo")
	public ReverseOrderInfoBo ReverseOrderInfoBo;

	@JSONField(name = "ReverseVoyageInfoList")
	public List<ReverseVoyageInfoList> ReverseVoyageInfoList;

	@JSONField(name = "ReverseTicketInfoList")
	public List<ReverseTicketInfoList> ReverseTicketInfoList;

}
