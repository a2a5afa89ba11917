/*
 * Order list reply whose Result key fastjson parses into MQueryOrderResult rows, each with its own
 * status helpers.
 */
package com.lorberia.bean.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.lorberia.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单列表返回参数
 */
public class OrderListBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@JSONField(name = "Result")
	public ArrayList<MQueryOrderResult> orderList;

}
