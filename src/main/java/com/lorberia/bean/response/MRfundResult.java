/*
 * Refund result reply with the same three keys and types as MRfundDetail: a ReverseOrderInfoBo
 * header plus lists of refunded voyages and tickets, filled by fastjson and extending BaseBean.
 */
package com.lorberia.bean.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.lorberia.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 退票返回结果
 */
public class MRfundResult extends BaseBean implements Serializable {

	/**
	 * 退票返回结果
	 */
	private static final long serialVersionUID = 1L;


	@JSONField(name = "ReverseOrderInfoBo")
	public ReverseOrderInfoBo ReverseOrderInfoBo; 							// 退票订单信息实体说明

	@JSONField(name = "ReverseVoyageInfoList")
	public List<ReverseVoyageInfoList> ReverseVoyageInfoList; 				// 退票航程

	@JSONField(name = "ReverseTicketInfoList")
	public List<ReverseTicketInfoList> ReverseTicketInfoList; 				// 退票机票的说明

}
