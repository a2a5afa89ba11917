/*
 * Outbound change flight list reply; fastjson fills queryResults from the Result key, one
 * QueryResult per flight.
 */
package com.lorberia.bean.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.lorberia.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 改签去程的航班列表
 */
public class RescheduleFlightListbean extends BaseBean implements Serializable {

	/**
	 * 改签去程的航班列表
	 */
	private static final long serialVersionUID = 1L;

	@JSONField(name = "Result")
	public ArrayList<QueryResult> queryResults;
}
